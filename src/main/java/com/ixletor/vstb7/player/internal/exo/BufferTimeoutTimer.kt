/*
 * Counts the given timeout down in one-second ticks and traces the remaining seconds through the
 * adapter's logger on each tick. When the countdown ends, it clears bufferTimeoutWatch and reports
 * a PLAYBACK_BUFFER_TIMEOUT playback error to the adapter's listener. Only after that does it
 * trace the timeout error text.
 */
package com.ixletor.vstb7.player.internal.exo

import android.os.CountDownTimer
import com.ixletor.vstb7.player.playbackError
import com.ixletor.vstb7.player.error.PlayerErrorCodes

internal class BufferTimeoutTimer(timeout : Long,
                         private val adapter: ExoPlayerAdapter) : CountDownTimer(timeout, 1000L) {

    override fun onTick(millisUntilFinished : Long) {
        adapter.adapterLogger.trace(BufferTimeoutTickMessage(millisUntilFinished))
    }

    override fun onFinish() {
        bufferTimeoutWatch = null
        adapter.listener.onError(playbackError(
            PlayerErrorCodes.PLAYBACK_BUFFER_TIMEOUT,
            "Error Occurred while Buffering Content."
        ))

        adapter.adapterLogger.trace(BufferTimeoutErrorMessage)
    }
}
