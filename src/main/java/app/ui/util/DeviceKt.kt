/*
 * Context helpers that classify the device, read its name and app label, and convert dp to pixels.
 */
package app.ui.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics3.DeviceType2 as DeviceType
import app.device.DeviceName
import com.pelveria.msggo.R
import device.DeviceType2

inline fun Context.getAppLabel(): String {
    return applicationInfo.loadLabel(packageManager).toString()
}

/**
 * Wraps the global device name setting, or "unknown" when that setting returns null.
 */
inline fun Context.getDeviceName(): DeviceName {
    return DeviceName(
        name = Settings.Global.getString(
            /* cr = */ contentResolver,
            /* name = */ Settings.Global.DEVICE_NAME,
        ) ?: "unknown",
    )
}

inline fun Context.getTvType(): DeviceType2 {
    // Checks run in order, so the two resource flags win over the UI mode. A device with both
    // flags set gets TabletLarge, and Phone is returned only when no check matches.
    return when {
        isAndroidTvFlag() -> {
            DeviceType2.TabletLarge
        }

        isGoogleTvFlag() -> {
            DeviceType2.TabletSmall
        }

        isTvUiMode() -> {
            DeviceType2.Tv
        }

        else -> {
            DeviceType2.Phone
        }
    }
}

inline fun Context.isFireTv(): Boolean {
    return packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}

inline fun Context.isAndroidTvFlag(): Boolean {
    return resources.getBoolean(R.bool.android_tv_flag)
}

inline fun Context.isGoogleTvFlag(): Boolean {
    return resources.getBoolean(R.bool.google_tv_flag)
}

fun Context.isTvUiMode(): Boolean {
    val manager = androidx.core.content.ContextCompat.getSystemService(this, UiModeManager::class.java)
    return manager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

fun <T> Context.selectByDevice(forAndroidTv: () -> T, forFireTv: () -> T): T {
    return if (isFireTv()) forFireTv() else forAndroidTv()
}

/**
 * Returns the analytics DeviceType alias rather than device.DeviceType2, and checks the Fire TV
 * feature before the television UI mode.
 */
fun Context.getDeviceType(): DeviceType {
    return when {
        isFireTv() -> {
            DeviceType.FIRE_TV
        }

        isTvUiMode() -> {
            DeviceType.TV
        }

        else -> {
            DeviceType.MOBILE
        }
    }
}

fun Context.dpToPx(dp: Int): Int {
    // toInt truncates, so 3 dp at density 1.5 gives 4.5 and therefore 4 px.
    return (dp * resources.displayMetrics.density).toInt()
}

@Composable
inline fun Context.isFireTvRemembered(): Boolean {
    return remember { isFireTv() }
}
