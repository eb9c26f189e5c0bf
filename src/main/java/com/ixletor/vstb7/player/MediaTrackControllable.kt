package com.ixletor.vstb7.player

import com.ixletor.vstb7.player.model.TrackVariantInfo

/**
 * Implementers must supply the two variant queries and setPreferredTrackVariant; the bitrate
 * setters default to no-ops, so a caller gets no error when an implementation ignores them.
 * setPreferredBitrateThresholds takes the maximum before the minimum.
 */
interface MediaTrackControllable {

    /**
     * Gives a list of available track variants for the specified track type
     */
    fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo>

    /**
     * Gives information about current active variant of the specified track type
     */
    fun activeTrackVariant(type: TrackVariantInfo.Type): TrackVariantInfo

    /**
     * Sets the preferred bitrate thresholds. Does nothing by default.
     *
     * @param maxBitrate the maximum bitrate to set during the streaming
     * @param minBitrate the minimum bitrate to set during the streaming
     */
    fun setPreferredBitrateThresholds(maxBitrate: Int, minBitrate: Int) {
    }

    /**
     * Sets preferred a track variant that should be used during the stream.
     *
     * @param variantInfo the preferred variant that should be used during the stream
     */
    fun setPreferredTrackVariant(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo)

    /**
     * Sets the preferred peak bitrate. Does nothing by default.
     *
     * @param peakBitrate the maximum peak bitrate to set during the streaming
     */
    fun setPreferredPeakBitrateThreshold(type: TrackVariantInfo.Type, peakBitrate: Int) {}
}
