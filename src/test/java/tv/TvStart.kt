package tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioTrack
import android.view.KeyEvent
import app.playback.state.PlaybackState2
import app.player2.PlayerController
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.security.checkSecurityPolicies
import io.mockk.every
import io.mockk.mockkStatic
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import com.android.billingclient.api.ProxyBillingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowSystemClock
import org.koin.core.context.GlobalContext
import tvcontent.TvServices

/**
 * The README's start command for the TV app: starts MSGPlusApp and MainActivity against the stand-in
 * backend and the Play Store stand-in, waits past the splash, then runs the steps of -Dtv.steps
 * ("type a@b.c; click Login / Register; key DPAD_DOWN; wait 2"), printing the screen's texts and writing
 * target/tv-start/NN.png after each, and what the app's player does once a stream was loaded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PacedAudioTrack::class])
class TvStart : TvApp() {
    companion object {
        /** A start command, not part of the test run. */
        @JvmStatic @BeforeClass fun onlyWithSteps() = assumeTrue(System.getProperty("tv.steps") != null)
    }

    private val scenario by lazy { launch() }
    @Volatile private var player: String? = null

    @Test fun run() {
        // The host has `su` on its PATH; the TV the app runs on is not rooted (as in the playback tests).
        mockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")
        every { checkSecurityPolicies(any(), any()) } returns Result.Success(Unit)
        val playStore = TvServices.bindPlayStore() // the Play Store stand-in: the plans and their prices; a checkout stays unpaid
        // The stand-in's media is a tone of 1 s unless told otherwise; an episode here lasts a minute.
        if (System.getProperty("backend.player.mediaMs") == null) System.setProperty("backend.player.mediaMs", "60000")
        // Robolectric's clock stands still unless a test moves it, and the player's thread and progress ticks wait on it:
        // here it moves with real time, as a TV's does.
        val clock = thread(isDaemon = true) {
            var last = System.nanoTime()
            while (runCatching { Thread.sleep(10) }.isSuccess) { // till interrupted
                val now = System.nanoTime()
                ShadowSystemClock.advanceBy(Duration.ofNanos(now - last))
                last = now
            }
        }
        scenario
        val states = CoroutineScope(Dispatchers.Default).launch { GlobalContext.get().get<PlayerController>().state.collect(::record) }
        val steps = listOf("start") + System.getProperty("tv.steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
        val out = File("target/tv-start").apply { deleteRecursively(); mkdirs() } // none left from an earlier, longer run
        steps.forEachIndexed { i, step ->
            perform(step)
            // The store's buy screen, when a step opened it: the buyer leaves it unpaid (only a test pays).
            var started: Intent? = null
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            started?.takeIf { it.component?.className == ProxyBillingActivity::class.java.name }?.let {
                val buyScreen = Robolectric.buildActivity(ProxyBillingActivity::class.java, it).setup().get()
                shadowOf(buyScreen).callOnActivityResult(100, Activity.RESULT_OK, playStore.checkoutResult())
                settle(1.0)
            }
            println("== ${i + 1}. $step\n" + screenTexts().joinToString("\n") { "  $it" })
            player?.let { println("player: $it") }
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(out, "%02d.png".format(i + 1)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        states.cancel()
        clock.interrupt()
    }

    private fun perform(step: String) {
        val (verb, arg) = (step.split(" ", limit = 2) + "").let { it[0] to it[1] }
        when (verb) {
            "start" -> waitForText("")
            "key" -> key(KeyEvent.keyCodeFromString("KEYCODE_$arg"))
            "click" -> click(arg)
            "type" -> type(arg)
            "wait" -> {}
            else -> error("unknown step: $step (key NAME | click TEXT | type TEXT | wait SECONDS)")
        }
        settle(if (verb == "wait") (arg.toDoubleOrNull() ?: 1.0) else 0.5)
    }

    /** What the player does, from the app's own player state (the player service's); an end or error stays till the next stream. */
    private fun record(state: PlaybackState2) {
        if (state !is PlaybackState2.Preparing && (player == "ended" || player?.startsWith("error") == true)) return
        player = when (state) {
            is PlaybackState2.Preparing, is PlaybackState2.Prepared, PlaybackState2.Buffering -> "loading the stream"
            is PlaybackState2.Playing -> "playing at %.1f s".format(state.time.timeInWindowInMillis / 1000.0)
            is PlaybackState2.Paused -> "paused at %.1f s".format(state.time.timeInWindowInMillis / 1000.0)
            PlaybackState2.FinishedPlaying, PlaybackState2.LiveStreamEnded, PlaybackState2.LiveEventEnded -> "ended"
            is PlaybackState2.PlaybackError2 -> "error: " + listOfNotNull(state.errorPrefix, state::class.simpleName).joinToString(" ")
            PlaybackState2.Stopped -> player?.let { "stopped" }
            else -> player
        }
    }
}

/**
 * The start command's audio output, paced as a device plays it. Robolectric's AudioTrack counts every frame written
 * as played at once (its playback head is the bytes received / frame size), and ExoPlayer's clock follows the audio
 * track: a stream of any length ended within moments. Here the head moves with the real time the track has played
 * (from play() to pause()), never past the frames written. Only the start command uses it; the tests keep Robolectric's.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var playedNanos = 0L
    private var playingSince = 0L // System.nanoTime() of play(), 0 while paused

    private fun played() = playedNanos + if (playingSince != 0L) System.nanoTime() - playingSince else 0L

    @Implementation
    override fun play() {
        super.play()
        if (playingSince == 0L) playingSince = System.nanoTime()
    }

    @Implementation
    protected fun pause() {
        Shadow.directlyOn<Any?, AudioTrack>(track, AudioTrack::class.java, "pause")
        playedNanos = played()
        playingSince = 0L
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedNanos = 0L
        if (playingSince != 0L) playingSince = System.nanoTime()
    }

    @Implementation
    override fun getPlaybackHeadPosition() = minOf(super.getPlaybackHeadPosition().toLong(), played() * track.sampleRate / 1_000_000_000L).toInt()
}
