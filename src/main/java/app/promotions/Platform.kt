package app.promotions

import android.content.Context
import device.DeviceType2 as DeviceType
import app.ui.util.isFireTv

/**
 * Returns the platform name: "firetv" when running on a Fire TV, "androidtv" for a
 * [DeviceType.Tv] device, otherwise "android".
 */
fun DeviceType.getPlatformName(context: Context): String =
    when {
      // Checked first, so Fire TV wins even for a DeviceType.Tv device.
      context.isFireTv() -> "firetv"
      this is DeviceType.Tv -> "androidtv"
      else -> "android"
    }
