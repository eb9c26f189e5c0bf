@file:JvmName("PlatformClientKt")

package com.ixletor.vstb7.platform

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager.FEATURE_LEANBACK
import android.media.MediaCodecList
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.PHONE_TYPE_NONE
import android.view.Display
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.view.DisplayCompat
import java.lang.reflect.Method

private const val BACKSLASH = "/"
private const val COMMA = ","
const val SIZE_UNSET = -1
const val HEVC_CODEC = "video/hevc"

/**
 * Reaches the Application through ActivityThread.currentApplication by reflection; if that returns
 * null because no application exists yet, the cast throws.
 */
internal fun getApplicationContext(): Context {
    val activityThreadClass: Class<*> = Class.forName("android.app.ActivityThread")
    val currentApplicationMethod: Method = activityThreadClass.getMethod("currentApplication")
    val application: Application = currentApplicationMethod.invoke(null) as Application
    return application.applicationContext
}

internal fun getDeviceType(): String {
    val context = getApplicationContext()
    // The leanback feature takes precedence; only non-TV devices are split by phone type.
    val trimmedVersionCode = if (context.packageManager.hasSystemFeature(FEATURE_LEANBACK)) {
        PlatformClient.TV_DEVICE
    } else {
        val trimmedVersionName =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A device with no phone radio is reported as a tablet, any other as mobile.
        if (trimmedVersionName.phoneType == PHONE_TYPE_NONE) {
            PlatformClient.TABLET_DEVICE
        } else {
            PlatformClient.MOBILE_DEVICE
        }
    }
    return trimmedVersionCode
}

/**
 * Helper function to check whether a decoder supporting HEVC is available.
 */
fun isHevcCodecSupported(): Boolean {
    // Queried anew on each call; is8KSupported and is4KSupported each repeat this scan.
    val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
    var res: Boolean = false
    // dropWhile serves only as a loop that stops at the first decoder listing HEVC; its returned
    // list is discarded. res is overwritten for each decoder examined, so it ends true only when
    // the scan stopped on a match.
    codecInfos.dropWhile { codecInfo ->
        if (!codecInfo.isEncoder) {
            val names = codecInfo.supportedTypes
            // Exact element match on "video/hevc", unlike the substring match in
            // getSupportedCodecsString.
            res = names.contains(HEVC_CODEC)
            if (res) {
                return@dropWhile false
            }
        }
        true
    }

    return res
}

/**
 * Function to check whether the provided `displayDimensions` resolution is within range
 */
private fun isDisplayDimensionsInRange(
    displayDimensions: DisplayPixelSize,
    lowerRange: DisplayPixelSize,
    upperRange: DisplayPixelSize
): Boolean {
    // IntRange includes both ends, so a size equal to a tier's upper bound also lies in the tier
    // above. The check order in filterSupportedDisplayResolution makes the higher tier win.
    val widthRange = IntRange(lowerRange.width, upperRange.width)
    val heightRange = IntRange(lowerRange.height, upperRange.height)

    // Width and height must both lie in the tier; a size whose width and height land in different
    // tiers matches neither.
    return displayDimensions.width in widthRange &&
            displayDimensions.height in heightRange
}

// 8K is at least the 8K pixel size, with HEVC decoding support
fun is8KSupported(displayDimensions: DisplayPixelSize): Boolean {
    val lowerRange: DisplayPixelSize = DisplayResolution.EIGHT_K.pixels
    // No upper bound: anything at or above the 8K size in both dimensions counts, provided there
    // is an HEVC decoder.
    return (displayDimensions.width >= lowerRange.width &&
            displayDimensions.height >= lowerRange.height) && isHevcCodecSupported()
}

// 4K range is from the 4K up to the 8K pixel size, with HEVC decoding support
fun is4KSupported(displayDimensions: DisplayPixelSize): Boolean {
    val lowerRange: DisplayPixelSize = DisplayResolution.FOUR_K.pixels
    val upperRange: DisplayPixelSize = DisplayResolution.EIGHT_K.pixels
    return isDisplayDimensionsInRange(displayDimensions, lowerRange, upperRange) && isHevcCodecSupported()
}

// QHD range is from the QHD up to the 4K pixel size
fun isQHDSupported(displayDimensions: DisplayPixelSize): Boolean {
    val lowerRange: DisplayPixelSize = DisplayResolution.QHD.pixels
    val upperRange: DisplayPixelSize = DisplayResolution.FOUR_K.pixels
    return isDisplayDimensionsInRange(displayDimensions, lowerRange, upperRange)
}

// 2K range is from the 2K up to the QHD pixel size
fun is2KSupported(displayDimensions: DisplayPixelSize): Boolean {
    val lowerRange: DisplayPixelSize = DisplayResolution.TWO_K.pixels
    val upperRange: DisplayPixelSize = DisplayResolution.QHD.pixels
    return isDisplayDimensionsInRange(displayDimensions, lowerRange, upperRange)
}

// FHD range is from the FHD up to the 2K pixel size
fun isFHDSupported(displayDimensions: DisplayPixelSize): Boolean {
    val lowerRange: DisplayPixelSize = DisplayResolution.FHD.pixels
    val upperRange: DisplayPixelSize = DisplayResolution.TWO_K.pixels
    return isDisplayDimensionsInRange(displayDimensions, lowerRange, upperRange)
}

// HD range is from the HD up to the FHD pixel size
fun isHDSupported(displayDimensions: DisplayPixelSize): Boolean {
    val lowerRange: DisplayPixelSize = DisplayResolution.HD.pixels
    val upperRange: DisplayPixelSize = DisplayResolution.FHD.pixels
    return isDisplayDimensionsInRange(displayDimensions, lowerRange, upperRange)
}

/**
 * Function to determine which [DisplayResolution] has the specified `displayDimensions` resolution
 */
private fun filterSupportedDisplayResolution(displayDimensions: DisplayPixelSize): DisplayResolution {
    // Tested from the highest tier down, so a size on a shared boundary gets the higher tier.
    // Without an HEVC decoder the 8K and 4K checks fail. Sizes beyond the 4K size in either
    // dimension then match no tier, and neither do sizes below HD; both get FHD.
    val deviceResolution = when {
        // check for support of 8K resolution
        is8KSupported(displayDimensions) -> {
            DisplayResolution.EIGHT_K
        }
        // check for support of 4K resolution
        is4KSupported(displayDimensions) -> {
            DisplayResolution.FOUR_K
        }
        // check for support of QHD resolution
        isQHDSupported(displayDimensions) -> {
            DisplayResolution.QHD
        }
        // check for support of 2K resolution
        is2KSupported(displayDimensions) -> {
            DisplayResolution.TWO_K
        }
        // check for support of Full HD resolution
        isFHDSupported(displayDimensions) -> {
            DisplayResolution.FHD
        }
        // check for support of HD resolution
        isHDSupported(displayDimensions) -> {
            DisplayResolution.HD
        }
        // otherwise revert back to basic case of Full HD resolution
        else -> {
            DisplayResolution.FHD
        }
    }
    return deviceResolution
}

/**
 * Function to find the maximum supported [DisplayResolution] for a given list of resolutions
 */
private fun findMaxSupportedDisplayResolution(displayResolutions: List<DisplayResolution>): DisplayResolution {
    // Tested from the highest tier down, so the result is the best tier among all modes;
    // duplicates make no difference.
    val maxSupportedDisplayResolution = when {
        // check for support of 8K resolution
        displayResolutions.contains(DisplayResolution.EIGHT_K) -> {
            DisplayResolution.EIGHT_K
        }
        // check for support of 4K resolution
        displayResolutions.contains(DisplayResolution.FOUR_K) -> {
            DisplayResolution.FOUR_K
        }
        // check for support of QHD resolution
        displayResolutions.contains(DisplayResolution.QHD) -> {
            DisplayResolution.QHD
        }
        // check for support of 2K resolution
        displayResolutions.contains(DisplayResolution.TWO_K) -> {
            DisplayResolution.TWO_K
        }
        // check for support of Full HD resolution
        displayResolutions.contains(DisplayResolution.FHD) -> {
            DisplayResolution.FHD
        }
        // check for support of HD resolution
        displayResolutions.contains(DisplayResolution.HD) -> {
            DisplayResolution.HD
        }
        // otherwise revert back to basic case of Full HD resolution
        else -> {
            DisplayResolution.FHD
        }
    }
    return maxSupportedDisplayResolution
}

/**
 * Helper function to compute the maximum supported display resolution for the given device.
 *
 *
 * Each of the available modes of the default display is mapped to a [DisplayResolution] and
 * the highest one is reported. If the display reports no modes, Full HD is reported; if the
 * default display is not available, HD is reported.
 */
internal fun computeDeviceMaxSupportedDisplayResolution(): DisplayResolution {
    // obtain application context
    val context = getApplicationContext()
    // first obtain the display manager of the default display device
    val defaultDisplayManager = DisplayManagerCompat.getInstance(context)
    val defaultDisplay = defaultDisplayManager.getDisplay(Display.DEFAULT_DISPLAY)
    // declare the maximum supported display resolution for this device
    var maxSupportedDisplayResolution = DisplayResolution.HD
    // ensure the attempt to obtain default device display info yielded a valid result
    if (defaultDisplay != null) {
        // obtain all supported modes of the default device
        val supportedModes = DisplayCompat.getSupportedModes(context, defaultDisplay)
        val supportedDisplayResolutions: MutableList<DisplayResolution> = ArrayList()
        // iterate through all available modes
        supportedModes.forEach { supportedMode ->
            // compute display dimensions to be invariant to screen orientation
            val deviceDisplayDimensions =
                if (supportedMode.physicalHeight < supportedMode.physicalWidth) DisplayPixelSize(
                    supportedMode.physicalWidth,
                    supportedMode.physicalHeight
                ) else DisplayPixelSize(supportedMode.physicalHeight, supportedMode.physicalWidth)
            // deviceDisplayDimensions has the larger mode value as width, e.g. modes 1080 x 1920
            // and 1920 x 1080 both give width 1920.
            val deviceResolution = filterSupportedDisplayResolution(deviceDisplayDimensions)
            supportedDisplayResolutions.add(deviceResolution)
        }
        // find the maximum supported device display resolution
        maxSupportedDisplayResolution =
            findMaxSupportedDisplayResolution(supportedDisplayResolutions)
    }
    // report the maximum supported device display resolution
    return maxSupportedDisplayResolution
}
