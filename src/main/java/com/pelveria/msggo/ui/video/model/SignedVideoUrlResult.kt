/*
 * Success wraps a SignedVideoUrl, while Retry and Error carry no data.
 */
package com.pelveria.msggo.ui.video.model

sealed class SignedVideoUrlResult {
    data class Success(val signedVideoUrl: SignedVideoUrl) : SignedVideoUrlResult()
    object Retry : SignedVideoUrlResult()
    object Error : SignedVideoUrlResult()
}
