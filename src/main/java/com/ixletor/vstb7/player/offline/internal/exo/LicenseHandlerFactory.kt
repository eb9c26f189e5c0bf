/*
 * Picks a LicenseHandler from the media type and the DRM scheme.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType

internal interface LicenseHandlerFactory {
    fun createLicenseHandler(mediaType: MediaType, drmScheme: DRMScheme): LicenseHandler
}
