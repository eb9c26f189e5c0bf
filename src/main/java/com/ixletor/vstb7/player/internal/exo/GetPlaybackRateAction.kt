/*
 * Copies the player's playback speed into a shared holder and signals a waiting thread.
 */
package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch

fun getPlaybackRateAction(playbackRate: Ref.FloatRef, player: ExoPlayer, countDownLatch: CountDownLatch) {
    playbackRate.element = player.playbackParameters.speed
    // Counting down after the write lets a thread returning from await see the stored speed.
    countDownLatch.countDown()
}
