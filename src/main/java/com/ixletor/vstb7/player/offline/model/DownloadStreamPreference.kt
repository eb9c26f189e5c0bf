/*
 * Bundles one preferred video variant with ordered audio and text language variants. By default
 * the video variant has bitrate -1.
 */
package com.ixletor.vstb7.player.offline.model

import androidx.annotation.Keep
import com.ixletor.vstb7.player.model.TrackVariantInfo

@Keep
data class DownloadStreamPreference(
    val preferredVideoVariant: TrackVariantInfo = TrackVariantInfo.videoBuilder().bitRate(-1).build(),
    val preferredAudioVariants: Array<TrackVariantInfo> = arrayOf(),
    val preferredTextVariants: Array<TrackVariantInfo> = arrayOf()
) {

    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as DownloadStreamPreference

        if (preferredVideoVariant != other.preferredVideoVariant) return false
        // contentEquals compares in order, so audio lists [en, fr] and [fr, en] are unequal.
        if (!preferredAudioVariants.contentEquals(other.preferredAudioVariants)) return false
        if (!preferredTextVariants.contentEquals(other.preferredTextVariants)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals with the 31-multiplier scheme, so equal objects
        // hash equally.
        var result = preferredVideoVariant.hashCode()
        result = 31 * result + preferredAudioVariants.contentHashCode()
        result = 31 * result + preferredTextVariants.contentHashCode()
        return result
    }
}
