/*
 * Builds a log line naming a track type that the bitrate-threshold configuration does not support,
 * formatted from the stored type.
 */
package com.ixletor.vstb7.player.internal.exo

import com.ixletor.vstb7.player.model.TrackVariantInfo

internal class UnsupportedBitrateThresholdMessage(private val type: TrackVariantInfo.Type) : () -> String {
    override fun invoke(): String = "unsupported track type : $type for bitrate-threshold configuration."
}
