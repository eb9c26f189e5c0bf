package com.pelveria.msggo.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.pelveria.msggo.BuildConfig

/**
 * Version and device facts shown in the debug panel and sent with crash reports.
 */
class AppMetadata(private val context: Context) {
    val appVersionDisplayText: String
        get() = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"

    /** A build made for the developers (debuggable), whose crash reports are not sent. */
    val isDeveloperBuild: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
