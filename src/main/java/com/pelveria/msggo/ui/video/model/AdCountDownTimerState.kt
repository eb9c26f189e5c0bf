/*
 * Sealed states for an ad countdown timer: Launch and Update carry duration, beacon URLs, timer
 * count and skip offset, while None and Initial carry nothing.
 */
package com.pelveria.msggo.ui.video.model

sealed class AdCountDownTimerState {
    /**
     * A null skipOffset means the state carries no skip offset.
     */
    data class Launch(
        val duration: Double,
        val beaconUrls: List<String>,
        val timerCountInMillis: Long,
        val skipOffset: Double?,
    ) : AdCountDownTimerState()
    data class Update(
        val duration: Double,
        val beaconUrls: List<String>,
        val timerCountInMillis: Long,
        val skipOffset: Double?,
    ) : AdCountDownTimerState()
    object None : AdCountDownTimerState()
    object Initial : AdCountDownTimerState()
}
