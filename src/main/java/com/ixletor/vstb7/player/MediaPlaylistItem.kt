package com.ixletor.vstb7.player

import android.media.MediaMetadata
import com.ixletor.vstb7.player.ad.AdOverlayUIScope
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType

/**
 *
 * The MediaPlaylistItem encapsulates collection of data model objects for the Media content to be played.
 *
 */
data class MediaPlaylistItem(
    val baseConfiguration: BaseConfiguration,
    val drmConfiguration: DRMConfiguration? = null,
    val adsConfiguration: AdsConfiguration? = null,
    val downloadConfiguration: DownloadConfiguration? = null,
    val advancedConfiguration: AdvancedConfiguration? = null
) {

    /**
     *
     * The BaseConfiguration encapsulates collection of base configuration of the media to be consumed at minimum.
     *
     */
    data class BaseConfiguration(
        val contentURL: String,
        val mediaType: MediaType,
        val mediaMetadata: MediaMetadata? = null
    )

    /**
     *
     * The DRMConfiguration encapsulates collection of drm configuration of the media, if the content is drm protected.
     *
     */

    data class DRMConfiguration(
        val drmScheme: DRMScheme = DRMScheme.WIDEVINE,
        val licenseURL: String? = null,
        val licenseHeaders: Map<String, String>? = null
    )

    /**
     *
     * The AdsConfiguration encapsulates collection of ads configuration of the media, if any
     *
     */

    data class AdsConfiguration(
        val adRequest: AdRequest
    ) {
        /**
         *
         * The AdRequest holds the data used for ad requests.
         *
         */

        data class AdRequest internal constructor(
            override var adTagUrl: String? = null,

            /**
             *
             * A list of [AdOverlayUIScope] of the ad overlay UI
             *
             */
            override val adOverlayUIScopes: List<AdOverlayUIScope> = listOf(),

            /**
             *
             * Time to wait before timing out the ad request
             *
             * @default 10000
             *
             */
            override val loadMediaTimeoutMs: Int? = 10000,

            val adsId: String? = null,

            val apiKey: String? = null,

            val format: MediaType = MediaType.DASH,

            val streamActivityMonitorId: String? = null,

            val adTagParameters: Map<String, String>? = mapOf(),

            val manifestSuffix: String? = null,

            val contentUrl: String? = null,
            val contentSourceId: String? = null,
            val videoId: String? = null,

            val assetKey: String? = null,
            val authToken: String? = null
        ) : com.ixletor.vstb7.player.ad.AdRequest
    }

    /**
     *
     * The DownloadConfiguration encapsulates the download configuration of the media
     *
     */

    data class DownloadConfiguration (
        val downloadID: String
    )

    /**
     *
     * The AdvancedConfiguration encapsulates collection of advanced configuration of the media
     *
     */

    data class AdvancedConfiguration(
        val vastURL: String? = null,
        val vmapURL: String? = null,
        val webVttURL: String? = null
    )

    /**
     *
     * The builder to construct the MediaPlaylistItem
     *
     */

    open class Builder(private var baseConfiguration: BaseConfiguration) {
        /**
         * Every optional configuration starts as null and stays null in the built item unless its
         * setter is called, matching the constructor defaults. An item without DRM, ads, download
         * or advanced settings needs only the base configuration.
         */
        private var downloadConfiguration: DownloadConfiguration? = null
        private var drmConfiguration: DRMConfiguration? = null
        private var adsConfiguration: AdsConfiguration? = null
        private var advancedConfiguration: AdvancedConfiguration? = null

        /**
         * Each setter returns this builder through apply so calls can be chained. Calling the same
         * setter twice keeps only the last value, and no setter can put a field back to null.
         */
        fun downloadConfiguration(downloadConfiguration: DownloadConfiguration) = apply { this.downloadConfiguration = downloadConfiguration }
        fun drmConfiguration(drmConfiguration: DRMConfiguration) = apply { this.drmConfiguration = drmConfiguration }
        fun adsConfiguration(adsConfiguration: AdsConfiguration) = apply { this.adsConfiguration = adsConfiguration }
        fun advancedConfiguration(advancedConfiguration: AdvancedConfiguration) = apply { this.advancedConfiguration = advancedConfiguration }

        /**
         * Build is open so subclasses can override it. Each call returns a new MediaPlaylistItem
         * that holds the configuration objects set at that moment, so the builder can be reused
         * and later setter calls do not change items already built.
         */
        open fun build(): MediaPlaylistItem {
            // Named arguments keep each configuration in its own slot even though the constructor
            // order (drm, ads, download, advanced) differs from the order the builder declares its
            // fields.
            return MediaPlaylistItem(
                baseConfiguration=baseConfiguration,
                drmConfiguration=drmConfiguration,
                adsConfiguration=adsConfiguration,
                downloadConfiguration=downloadConfiguration,
                advancedConfiguration=advancedConfiguration
            )
        }
    }
}
