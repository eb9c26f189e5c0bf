package com.pelveria.msggo.utils

import android.content.Context
import com.pelveria.msggo.BuildConfig

/**
 * Version and device facts shown in the debug panel and sent with crash reports.
 */
class AppMetadata(private val context: Context) {
    val appVersionDisplayText: String
        get() = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
}
