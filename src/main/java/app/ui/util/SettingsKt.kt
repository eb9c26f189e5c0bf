/*
 * Reports auto-rotate as on only when the system setting reads 1; an unset setting defaults to 0
 * and so reads as off.
 */
package app.ui.util

import android.content.ContentResolver
import android.provider.Settings

fun ContentResolver.isAutoRotateEnabled(): Boolean {
    return Settings.System.getInt(
        /* cr = */ this,
        /* name = */ Settings.System.ACCELEROMETER_ROTATION,
        /* def = */ 0,
    ) == 1
}
