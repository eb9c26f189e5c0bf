package com.ixletor.vstb7.player.offline

import com.ixletor.vstb7.player.offline.model.DownloadState

/**
 * Interface providing access to a download.
 */
interface Download {
    /**
     * id of the asset associated to this [Download].
     */
    val id: String

    /**
     * asset's url
     */
    val mediaURL: String?

    /**
     * download progress percentage [0..100]
     */
    val progressPercent: Float

    /**
     * Expiration date of the download if available
     */
    val expiration: Long

    /**
     * download state
     */
    val state: DownloadState

    /**
     * Metadata kept with the download as a plain non-null string; this interface puts no format on
     * it.
     */
    val metadata: String
}
