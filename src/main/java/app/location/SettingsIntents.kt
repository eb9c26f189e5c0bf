package app.location

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system screen of this app's settings (where its permissions are granted). */
fun Context.appSettingsIntent(): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))

/** The system screen where location is turned on. */
fun locationSettingsIntent(): Intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
