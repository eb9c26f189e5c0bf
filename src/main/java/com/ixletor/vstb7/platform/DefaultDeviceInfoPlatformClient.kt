package com.ixletor.vstb7.platform

import android.os.Build

/**
 * @property id identifier of the device.
 * @property type device OS type, e.g. "Android", "alienware laptop windows11", "mbp 2015 macOS 11", etc
 * @property deviceManufacturer the manufacturer of the device, e.g. "Amazon", "Apple", "Boxee Inc"...
 * @property deviceModelName the official user-readable name of the device model, e.g. "examplestick-4k", "MacbookPro 12.3".
 * @property deviceModelNumber the official model number, including manufacturer prefix/suffix, if applicable. E.g. "AFTSS", "MagBookPro #345", etc.
 * @property deviceYear year a model was released by the manufacturer. E.g. "4K 2018", "2015", etc.
 * @property deviceOs the name of the device's operating system. E.g. "Android (SafeBoot)", "Android", "webOS v5", "macOS", etc.
 * @property deviceOsVersion the official version of the device operating system, e.g. "10.0", "8", "68.9.8-1URY", etc.
 * @property deviceDisplayResolution The max display resolution supported by the device's hardware/software.
 * @property deviceWidevineDRMSecurityLevel L1, L2, or L3, if widevine DRM is used on the device
 * @property supportedAudioCodecs a string describing which audio codecs the device can reliably play.
 * @property supportedVideoCodecs a string describing which video codecs the device can reliably play.
 */
data class DefaultDeviceInfoPlatformClient(
    override val id: String,
    override val type: String = PlatformClient.deviceType,
    override val deviceManufacturer: String = Build.MANUFACTURER,
    override val deviceModelName: String = Build.MODEL,
    override val deviceModelNumber: String? = null,
    override val deviceYear: String? = null,
    override val deviceOs: String = "Android",
    override val deviceOsVersion: String = Build.VERSION.RELEASE,
    override val deviceDisplayResolution: DisplayResolution = computeDeviceMaxSupportedDisplayResolution(),
    override val deviceWidevineDRMSecurityLevel: String? = PlatformClient.widevineDRMSecurityLevel,
    override val supportedAudioCodecs: String = PlatformClient.supportedAudioCodecs,
    override val supportedVideoCodecs: String = PlatformClient.supportedVideoCodecs
) : PlatformClient
