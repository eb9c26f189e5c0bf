package com.pelveria.msggo.utils

import android.app.Application
import androidx.annotation.StringRes

/**
 * Resolves string resources for view models, which hold no Context.
 */
class StringProvider(private val app: Application) {
    fun getString(@StringRes res: Int): String = app.getString(res)
}
