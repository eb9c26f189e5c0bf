package com.pelveria.msggo.ui.video.model

import com.pelveria.msggo.video.authorization.SignedVideoStreamType
import java.net.URL

/**
 * A class that bundles video signed url, stream type and isChromecastUrl flag together.
 */
data class SignedVideoUrl(
    val url: URL,
    val streamType: SignedVideoStreamType,
    val isChromecastUrl: Boolean,
)

/**
 * Casting needs both the Chromecast flag and the stream type chosen for the simulcast flag.
 */
internal fun SignedVideoUrl.isProperForCastingOf(isSimulcast: Boolean): Boolean =
    streamType == properStreamTypeOf(isSimulcast) && isChromecastUrl

/**
 * Simulcast streams use DASH; every other stream uses HLS.
 */
internal fun properStreamTypeOf(isSimulcast: Boolean): SignedVideoStreamType =
    if (isSimulcast) SignedVideoStreamType.dash else SignedVideoStreamType.hls
