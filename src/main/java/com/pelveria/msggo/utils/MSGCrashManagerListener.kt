/*
 * Feeds HockeyApp crash reporting from AppMetadata: non-developer builds upload crashes
 * automatically, and reports carry the version display text as their description.
 */
package com.pelveria.msggo.utils

import net.hockeyapp.android.CrashManagerListener

class MSGCrashManagerListener(private val appMetadata: AppMetadata) : CrashManagerListener() {

    override fun shouldAutoUploadCrashes(): Boolean {
        return !appMetadata.isDeveloperBuild
    }

    override fun getDescription(): String {
        return appMetadata.appVersionDisplayText
    }
}
