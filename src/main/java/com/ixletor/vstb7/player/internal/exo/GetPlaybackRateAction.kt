package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.k
import java.util.concurrent.CountDownLatch

/**
 * The speed is written before countDown, so a thread awaiting the latch reads it set.
 */
fun getPlaybackRateAction(playbackRate: rgh.Hh.K, player: k, countDownLatch: CountDownLatch) {
    playbackRate.a = player.b().speed
    countDownLatch.countDown()
}
