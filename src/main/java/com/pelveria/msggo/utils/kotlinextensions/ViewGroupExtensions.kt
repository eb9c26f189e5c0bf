/*
 * Inflates a layout with this group's layout params but does not attach it, as RecyclerView rows
 * require.
 */
package com.pelveria.msggo.utils.kotlinextensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(resource: Int): View {
    return LayoutInflater.from(context).inflate(resource, this, false)
}
