package app.util

import app.debug.isDebugBuild
import app.debug.isTestBuild
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/** A row of a carousel type the app does not know is left out of the page; the skip is logged. */
fun handleUnsupportedCarouselType() {
    if (!isDebugBuild() && !isTestBuild()) {
        Firebase.crashlytics.log("[warning][ContentPage] Unsupported carousel type: row skipped.")
    }
}
