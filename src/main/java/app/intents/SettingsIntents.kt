package app.intents

import android.content.Intent
import android.net.Uri

/** Intents the app hands to other apps. */
object SettingsIntents {
    /** Opens the url in an app that shows web pages. */
    fun openUrl(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
