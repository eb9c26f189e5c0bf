/*
 * Describes one media download, built through a fluent builder that checks its input. The
 * builder's setters only record values. build() then checks that the media URL is not blank and
 * that protected content has a license URL. It assembles a DownloadStreamPreference from the
 * collected bitrate and language variants, and uses the media URL as the id when none is given.
 * Any failed check throws IllegalStateException.
 */
package com.ixletor.vstb7.player.offline.model

import androidx.annotation.Keep
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.TrackVariantInfo

@Keep
data class DownloadRequest(
    val mediaURL: String,
    val mediaType: MediaType,
    val drmLicenseURL: String?,
    val drmScheme: DRMScheme,
    val downloadStreamPreference: DownloadStreamPreference,
    val metadata: String,
    val id: String = mediaURL,
    val expiration: Long
) {

    @Keep
    class Builder {
        /**
         * Stays blank until set, and build() rejects it in that state.
         */
        private var mediaURL: String = ""
        private var mediaType: MediaType = MediaType.DASH
        private var drmLicenseURL: String? = null
        /**
         * Defaults to Widevine, so build() demands a license URL unless the scheme is set to NONE.
         */
        private var drmScheme: DRMScheme = DRMScheme.WIDEVINE
        private var preferredVideoVariantBuilder = TrackVariantInfo.videoBuilder()
        private val preferredAudioVariants = mutableListOf<TrackVariantInfo>()
        private val preferredTextVariants = mutableListOf<TrackVariantInfo>()
        private var metadata: String = ""
        /**
         * Left blank, this makes build() use mediaURL as the id.
         */
        private var downloadID = ""
        private var expiration: Long = 0

        fun mediaURL(url: String) = apply { this.mediaURL = url }

        fun mediaType(type: MediaType) = apply { this.mediaType = type }

        fun drmLicenseURL(url: String) = apply { this.drmLicenseURL = url }

        fun drmScheme(scheme: DRMScheme) = apply { this.drmScheme = scheme }

        /**
         * Replaces the whole video builder, so only the last bitrate passed is kept.
         */
        fun preferredVideoBitrate(videoBitrate: Int) = apply {
            preferredVideoVariantBuilder = TrackVariantInfo.videoBuilder().bitRate(videoBitrate)
        }

        fun addPreferredAudioLanguage(languageCode: String) = apply {
            // Only the length is checked: "en" or "eng" pass, while "e" or "engl" throw.
            if (languageCode.length != 2 && languageCode.length != 3) {
                throw IllegalStateException("Please pass valid ISO 639-1 (or) ISO 639-2 Language code")
            }
            // Calls add up in order, and duplicates are kept.
            preferredAudioVariants.add(
                TrackVariantInfo.audioBuilder().languageCode(languageCode).build()
            )
        }

        fun addPreferredTextLanguage(languageCode: String) = apply {
            if (languageCode.length != 2 && languageCode.length != 3) {
                throw IllegalStateException("Please pass valid ISO 639-1 (or) ISO 639-2 Language code")
            }
            preferredTextVariants.add(
                TrackVariantInfo.textBuilder().languageCode(languageCode).build()
            )
        }

        fun metadata(metadata: String) = apply { this.metadata = metadata }

        fun id(id: String) = apply { this.downloadID = id }

        fun expiration(expiration: Long) = apply { this.expiration = expiration }

        fun build(): DownloadRequest {
            if (mediaURL.isBlank()) {
                throw IllegalStateException("MediaURL cannot be empty ")
            }
            // drmLicenseURL?.isBlank() != false is true for both null and blank values, so
            // WIDEVINE with no license URL throws.
            if (drmScheme != DRMScheme.NONE && (drmLicenseURL?.isBlank() != false)) {
                throw IllegalStateException("License URL is required for a Protected Content")
            }
            // A null license URL becomes an empty string here, which only happens when the scheme
            // is NONE.
            return DownloadRequest(
                mediaURL,
                mediaType,
                drmLicenseURL ?: "",
                drmScheme,
                DownloadStreamPreference(
                    preferredVideoVariantBuilder.build(),
                    preferredAudioVariants.toTypedArray(),
                    preferredTextVariants.toTypedArray()
                ),
                metadata,
                downloadID.takeIf { !it.isBlank() } ?: mediaURL,
                expiration
            )
        }
    }
}
