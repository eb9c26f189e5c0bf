package playerui

import android.app.Application
import android.app.PictureInPictureParams
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import app.analytics2.CastService2
import app.content.PlaybackType as ContentType
import app.navigation2.NavigationService
import app.playback.state.Asset
import app.playback.state.DisplayMode
import app.playback.state.DrmSystem
import app.playback.state.LivePlaybackMode
import app.playback.state.LiveTimeWindow
import app.playback.state.PlaybackState2
import app.playback.state.PlaybackType
import app.playback.state.StreamingFormat
import app.playback.state.Track
import app.player.ui.PlayerModule
import app.player2.PlayerController
import app.ui.controls.FocusRequesters
import com.velnevan.player.ui.PlayerViewModel
import app.location.LocationService
import app.playback.state.AuthResult
import app.playback.state.MediaSource
import app.playback.state.Metadata
import app.player2.PictureInPictureService
import app.player2.PlayerInterface
import app.player2.PlayerService
import io.mockk.coEvery
import io.mockk.coVerify
import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rgh.playerui.Container
import tvcontent.TvServices

/**
 * The TV control layer as the player pane (rgh.playerui.Container) shows it, with the control-layer view model
 * PlayerModule gives Koin, over the app's player controller (PlayerService): it shows the position in the window the
 * player reports, and play/pause, D-pad seeking, the captions button and the live switch reach the player through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class ControlLayerJobTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    @Test
    fun controlLayerShowsPositionPlaysPausesSeeksAndTurnsCaptionsOn() {
        val english = Track.TextTrack("en", "en")
        val asset = asset(ContentType.EpisodeType, PlaybackType.VOD, null)
        val engine = showPlayerPane(MediaSource.vod("item-1", ContentType.EpisodeType, metadata, mockk(relaxed = true), null), asset,
            PlaybackState2.TracksChanged(emptyList(), listOf(english)), PlaybackState2.ResourcesLoaded,
            PlaybackState2.Playing(LiveTimeWindow(65_000, 3_725_000, 0, 0)))

        compose.waitUntil(10_000) { compose.onAllNodesWithText("1:02:05").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("01:05").fetchSemanticsNodes().single()

        // D-pad: from play/pause up to the progress bar, then right seeks forward.
        val buttons = compose.onAllNodes(hasClickAction())
        buttons[0].performSemanticsAction(SemanticsActions.RequestFocus)
        buttons[0].performKeyInput { pressKey(Key.DirectionUp); pressKey(Key.DirectionRight) }
        compose.waitForIdle()
        verify { engine.seekForward() }

        buttons[0].performClick()
        compose.waitForIdle()
        verify { engine.pause() }

        // Captions are available but off: the captions button turns them on with the first text track.
        buttons[1].performClick()
        compose.waitForIdle()
        verify { engine.setTextTrack(english) }
    }

    /** A live event at its live edge: the live switch starts it over from its beginning. */
    @Test
    fun liveEventSwitchAtTheLiveEdgeRestartsTheEvent() {
        val engine = showPlayerPane(MediaSource.live("item-1", ContentType.LiveEventType, metadata, mockk(relaxed = true)),
            asset(ContentType.LiveEventType, PlaybackType.LIVE, LivePlaybackMode.LIVE), PlaybackState2.ResourcesLoaded)
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.waitForIdle()
        coVerify(timeout = 10_000) { engine.prepare(match { it.livePlaybackMode == LivePlaybackMode.RESTART && it.positionInMillis == 0L }) }
    }

    /** A VOD item's picture-in-picture window offers rewind, pause and forward while it plays. */
    @Test
    fun pictureInPictureWindowOffersTheVodControlsWhilePlaying() {
        showPlayerPane(MediaSource.vod("item-1", ContentType.EpisodeType, metadata, mockk(relaxed = true), null),
            asset(ContentType.EpisodeType, PlaybackType.VOD, null))
        val window = Robolectric.buildActivity(PipWindow::class.java).setup().get()
        TvServices.get<PlayerController>().setPlaybackState(PlaybackState2.Playing(LiveTimeWindow(0, 60_000, 0, 0)))
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            window.params?.actions?.map { it.title } == listOf("rewind", "pause", "forward")
        }
    }

    /** An activity that keeps the picture-in-picture parameters the app sets on it. */
    class PipWindow : ComponentActivity() {
        var params: PictureInPictureParams? = null
        override fun setPictureInPictureParams(params: PictureInPictureParams) {
            this.params = params
        }
    }

    private val metadata = Metadata.Default(mapOf("en" to "Item 1"), emptyMap(), "", emptyList())

    private fun asset(contentType: ContentType, playbackType: PlaybackType, mode: LivePlaybackMode?) =
        Asset("item-1", TvServices.server.baseUrl() + "/media/tone.wav", null, "", contentType, StreamingFormat.DASH,
            playbackType, mode, DrmSystem.NONE, null, false, null, null, null)

    /**
     * Koin as the TV app joins the control layer (PlayerModule's view model) and the player service (AppModule's
     * PlayerService), the player pane shown, then [source] loaded full screen. The engine's side, the player's provider
     * (PlayerViewModel in the app), stands in: it prepares the source as [asset] and reports [engineStates].
     */
    private fun showPlayerPane(source: MediaSource, asset: Asset, vararg engineStates: PlaybackState2): PlayerInterface {
        val engine = mockk<PlayerInterface>(relaxed = true) {
            coEvery { prepare(any()) } returns AuthResult.Success(asset)
            every { this@mockk.source } returns source
            every { isPlaying } returns true
        }
        val navigation = mockk<NavigationService>(relaxed = true) { every { observeEvents() } returns emptyFlow() }
        TvServices.start(PlayerModule.module, module {
            single<LocationService> { mockk { every { results } returns emptyFlow() } }
            single<PlayerController> { PlayerService(get(), get(), get(), get(), PictureInPictureService(androidApplication()), get()) }
            single { navigation }
            single<CastService2> { mockk(relaxed = true) }
            single { FocusRequesters() }
            viewModel { mockk<PlayerViewModel>(relaxed = true) } // the player's view: TvPlaybackTest, WatchLiveTest
        })
        compose.setContent { Container(setVisible = false, containerContent = { _, _, _ -> }) }
        val player = TvServices.get<PlayerController>()
        player.registerProvider(engine)
        player.load(source, DisplayMode.FULLSCREEN)
        verify(timeout = 10_000) { engine.load(asset) }
        engineStates.forEach { player.setPlaybackState(it) }
        return engine
    }
}
