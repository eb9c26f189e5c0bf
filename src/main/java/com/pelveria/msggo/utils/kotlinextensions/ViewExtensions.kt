/*
 * Hides a view with GONE, so it no longer takes layout space.
 */
package com.pelveria.msggo.utils.kotlinextensions

import android.view.View

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
