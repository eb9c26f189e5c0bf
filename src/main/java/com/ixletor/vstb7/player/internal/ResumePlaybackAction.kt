/*
 * Resumes playback through the context's adapter; if repeat-on-end is set and the stream ended, it
 * first clears that flag and seeks to 0.
 */
package com.ixletor.vstb7.player.internal

internal class ResumePlaybackAction(private val context: PlayerContext) : () -> Unit {
    override fun invoke() {
        if (context.playerAdapter.repeatPlaybackOnStreamEnd && context.isStreamEnded) {
            context.isStreamEnded = false
            context.playerAdapter.seek(0)
        }
        context.playerAdapter.play()
    }
}
