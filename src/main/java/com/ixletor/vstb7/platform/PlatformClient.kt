/*
 * Describes the running Android device to the platform. The companion object works out the device
 * type, highest display resolution, Widevine security level and codec lists once, when it is first
 * used, and keeps them in its properties. Default serves those kept values, plus values read from
 * Build and Settings on each access, through the interface properties. The companion also offers
 * on-demand checks: a fresh Widevine level query and a device security check.
 */
package com.ixletor.vstb7.platform

import android.media.MediaCodecList
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.internal._PlatormCoreInternals
import com.ixletor.vstb7.security.SecurityPolicy
import com.ixletor.vstb7.security.checkSecurityPolicies
import java.util.UUID

interface PlatformClient {
    companion object {
        const val OS_NAME = "Android"
        /**
         * Set once on first use of the companion. Like the other device lookups, it reaches the
         * application through reflection, so it needs a running application.
         */
        val deviceType = getDeviceType()
        private const val MEDIA_DRM_PROPERTY_VALUE_SECURITY_LEVEL_L1 = "L1"
        private const val MEDIA_DRM_PROPERTY_NAME_SECURITY_LEVEL = "securityLevel"

        const val TV_DEVICE = "androidtv"
        const val MOBILE_DEVICE = "androidmobile"
        const val TABLET_DEVICE = "androidtablet"

        val displayResolution: DisplayResolution = computeDeviceMaxSupportedDisplayResolution()

        private val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)

        // DRM level supported by the device
        val widevineDRMSecurityLevel: String? = getDeviceSecurityLevelForWidevineDRM()

        /**
         * Each is a comma-separated list of MIME subtypes; for example "video/avc" adds "avc".
         */
        val supportedAudioCodecs: String = getSupportedCodecsString("audio")
        val supportedVideoCodecs: String = getSupportedCodecsString("video")

        /**
         * Opens a new MediaDrm on each call rather than reading widevineDRMSecurityLevel. A failed
         * query returns null, which gives false.
         */
        fun isWidevineL1SecurityLevelSupported(): Boolean {
            return MEDIA_DRM_PROPERTY_VALUE_SECURITY_LEVEL_L1 == getDeviceSecurityLevelForWidevineDRM()
        }

        /**
         * Helper function to get the security level for widevine DRM on the given device.
         *
         */
        fun getDeviceSecurityLevelForWidevineDRM(): String? {
            // Stays null if creating the MediaDrm or reading the property throws.
            var res: String? = null
            var drm: MediaDrm? = null

            try {
                drm = MediaDrm(WIDEVINE_UUID)
                res = drm.getPropertyString(MEDIA_DRM_PROPERTY_NAME_SECURITY_LEVEL)
                // This trace log runs inside the try, so if the provisioning request throws, the
                // catch logs it. The level already read in res is still returned.
                _PlatormCoreInternals.logger.trace {
                    "** DRM Info Start **" +
                            "\n\n" +
                            "Widevine Security level : $res " +
                            "\nProvisioning request: Request data- ${drm!!.provisionRequest.data}" +
                            " \n Default URL : ${drm!!.provisionRequest.defaultUrl}" +
                            "\nSystem ID : ${drm!!.getPropertyString("systemId")}" +
                            "\n\n" +
                            "** DRM Info End **"
                }
            } catch (e: Exception) {
                _PlatormCoreInternals.logger.error {
                    "Exception trying to get DRM Info for Widevine: ${e.javaClass.name} ${e.message}"
                }
            } finally {
                // Releases the DRM object whether or not the reads succeeded. drm is still null if
                // the constructor threw.
                drm?.close()
            }
            return res
        }

        /**
         * Query to get supported codecs by the device.
         *
         * @return Returns supported codecs as a [String] in the (comma separated) format.
         */
        fun getSupportedCodecsString(type: String): String {
            val supportedCodecs = mutableSetOf<String>()
            // ALL_CODECS covers both encoders and decoders, so a format counts if either kind
            // handles it.
            val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos

            codecInfos.forEach { codecInfo ->
                val names = codecInfo.supportedTypes
                names.forEach { name ->
                    if (name.contains(type, false)) {
                        // Keeps the text after the first slash. With no slash, indexOf gives -1
                        // and the whole name is kept. The set drops repeats across codecs.
                        val trimmedName = name.substring(name.indexOf("/") + 1)
                        supportedCodecs.add(trimmedName)
                    }
                }
            }

            // Gives an empty string when no type matches.
            return supportedCodecs.joinToString(",")
        }

        /**
         * Run security analysis on this device in order to detect any device implementations that may
         * contain security vulnerabilities.
         *
         * @return [Pair] that contains a [Boolean] flag whether the device is secure or not and, if false, a descriptive message of what security validations failed.
         */
        fun isSecure(): Pair<Boolean, String?> {
            // Runs every additional security check each time it is called. A failure's message
            // becomes the second element of the pair.
            val result = checkSecurityPolicies(getApplicationContext(),
                SecurityPolicy.CHECK_FOR_ALL_ADDITIONAL_SECURITY_CHECKS
            )
            return when (result) {
                is Result.Success -> Pair(true, null)
                is Result.Failure -> Pair(false, result.value)
            }
        }

    }
    val id : String
    val type : String
    val deviceOs : String?
    val deviceOsVersion: String?
    val supportedVideoCodecs: String?
    val supportedAudioCodecs: String?
    val deviceModelName: String?
    val deviceManufacturer: String?
    val deviceModelNumber: String?
    val deviceYear: String?
    val deviceDisplayResolution: DisplayResolution?
    val deviceWidevineDRMSecurityLevel: String?

    object Default : PlatformClient {
        override val id: String
            // getString gives null where the device has no id; the key name then stays the id.
            get() = Settings.Secure.getString(getApplicationContext().contentResolver, Settings.Secure.ANDROID_ID)
                ?: Settings.Secure.ANDROID_ID
        // Fixed at first use of the companion, while id, deviceOsVersion, deviceModelName and
        // deviceManufacturer are read again on every access.
        override val type: String
            get() = PlatformClient.deviceType
        override val deviceOs: String
            get() = PlatformClient.OS_NAME
        override val deviceOsVersion: String
            get() = Build.VERSION.RELEASE
        override val supportedVideoCodecs: String
            get() = PlatformClient.supportedVideoCodecs
        override val supportedAudioCodecs: String
            get() = PlatformClient.supportedAudioCodecs
        override val deviceModelName: String
            get() = Build.MODEL
        override val deviceManufacturer: String
            get() = Build.MANUFACTURER
        // Default has no value for model number or year, so both are always null.
        override val deviceModelNumber: String?
            get() = null
        override val deviceYear: String?
            get() = null
        override val deviceDisplayResolution: DisplayResolution
            get() = PlatformClient.displayResolution
        override val deviceWidevineDRMSecurityLevel: String?
            get() = PlatformClient.widevineDRMSecurityLevel
    }
}
