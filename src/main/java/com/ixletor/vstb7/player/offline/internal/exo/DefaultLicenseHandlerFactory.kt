package com.ixletor.vstb7.player.offline.internal.exo

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType

/**
 * Default factory used to build appropriate [LicenseHandler] instances.
 * To be used as a default to build currently supported [LicenseHandler]s.
 */
internal class DefaultLicenseHandlerFactory(private val drmDelegate: DRMDelegate, private val logger: Logger) :
    LicenseHandlerFactory {
    /**
     * Only DASH with Widevine gets a real handler; every other pair gets a NoOpLicenseHandler, so
     * the result is never null.
     */
    override fun createLicenseHandler(mediaType: MediaType, drmScheme: DRMScheme): LicenseHandler {
        return if (mediaType == MediaType.DASH && drmScheme == DRMScheme.WIDEVINE) {
            DashWidevineLicenseHandler(drmDelegate, logger)
        } else {
            NoOpLicenseHandler()
        }
    }
}
