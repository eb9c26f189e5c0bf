package rgh.display

import app.debug.isTestBuild
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/** Crash-log breadcrumbs of the main activity's life, so a report shows whether the UI was up. */
fun onMainActivityCreated() {
    if (!isTestBuild()) Firebase.crashlytics.log("[debug][Display] Main activity created.")
}

fun onMainActivityDestroyed() {
    if (!isTestBuild()) Firebase.crashlytics.log("[debug][Display] Main activity destroyed.")
}
