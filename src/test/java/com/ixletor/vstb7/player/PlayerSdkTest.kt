package com.ixletor.vstb7.player

import android.app.Application
import android.os.Looper
import backend.StubServer
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The player SDK's player jobs: the real ExoPlayer plays the media the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerSdkTest {
    private val server = StubServer.start()

    private class Recorder : Player.Listener {
        val states = mutableListOf<PlaybackState>()
        var ended = false
        var error: Error? = null
        override fun onStateChange(playbackState: PlaybackState, bufferingState: BufferingState, seekingState: SeekingState) {
            states += playbackState
        }
        override fun onStreamEnded() { ended = true }
        override fun onError(error: Error) { this.error = error }
    }

    private fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
    }

    private fun player(url: String) = PlayerBuilder().mediaURL(url).mediaType(MediaType.OTHER)
        .drmScheme(DRMScheme.NONE).build(RuntimeEnvironment.getApplication())

    @Test
    fun playsTheServedMediaToItsEnd() {
        val recorder = Recorder()
        val player = player(server.baseUrl() + "/media/c1/tone.wav").apply { addListener(recorder) }
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED || recorder.error != null }
        player.play()
        idleUntil { recorder.ended || recorder.error != null }
        assertNull(recorder.error)
        assertTrue(recorder.states.containsAll(listOf(PlaybackState.LOADING, PlaybackState.LOADED, PlaybackState.STARTED)))
        assertTrue(recorder.ended)
        assertEquals(1000L, player.currentWindowDurationMs)
        player.stop()
    }
}
