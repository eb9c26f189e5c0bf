/*
 * Builds a log line naming the track variant being set, using its string form.
 */
package com.ixletor.vstb7.player.internal.exo

import com.ixletor.vstb7.player.model.TrackVariantInfo

internal class SettingTrackMessage(private val variantInfo: TrackVariantInfo) : () -> String {
    override fun invoke(): String = "setting track $variantInfo"
}
