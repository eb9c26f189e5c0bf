package playerui

import android.app.Application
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
import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rgh.playerui.Container
import tvcontent.TvServices

/**
 * The TV control layer as the player pane (rgh.playerui.Container) shows it, with the control-layer view model
 * PlayerModule gives Koin: it shows the position in the window the player reports, and play/pause, D-pad
 * seeking and the captions button reach the player controller.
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
        val player = showPlayerPane(PlaybackState2.Prepared(asset), PlaybackState2.TracksChanged(emptyList(), listOf(english)),
            PlaybackState2.ResourcesLoaded, PlaybackState2.Playing(LiveTimeWindow(65_000, 3_725_000, 0, 0)))

        compose.waitUntil(10_000) { compose.onAllNodesWithText("1:02:05").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("01:05").fetchSemanticsNodes().single()

        // D-pad: from play/pause up to the progress bar, then right seeks forward.
        val buttons = compose.onAllNodes(hasClickAction())
        buttons[0].performSemanticsAction(SemanticsActions.RequestFocus)
        buttons[0].performKeyInput { pressKey(Key.DirectionUp); pressKey(Key.DirectionRight) }
        compose.waitForIdle()
        verify { player.seekForward() }

        buttons[0].performClick()
        compose.waitForIdle()
        verify { player.pause() }

        // Captions are available but off: the captions button turns them on with the first text track.
        buttons[1].performClick()
        compose.waitForIdle()
        verify { player.setTextTrack(english) }
    }

    /** A live event at its live edge: the live switch starts it over from its beginning. */
    @Test
    fun liveEventSwitchAtTheLiveEdgeRestartsTheEvent() {
        val player = showPlayerPane(PlaybackState2.Prepared(asset(ContentType.LiveEventType, PlaybackType.LIVE, LivePlaybackMode.LIVE)),
            PlaybackState2.ResourcesLoaded)
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.waitForIdle()
        verify { player.setLivePlaybackMode(LivePlaybackMode.RESTART) }
    }

    private fun asset(contentType: ContentType, playbackType: PlaybackType, mode: LivePlaybackMode?) =
        Asset("item-1", TvServices.server.baseUrl() + "/media/tone.wav", null, "", contentType, StreamingFormat.DASH,
            playbackType, mode, DrmSystem.NONE, null, false, null, null, null)

    /** Koin as the TV app joins the control layer (PlayerModule's view model), the player pane shown, the player's states fed in. */
    private fun showPlayerPane(vararg playerStates: PlaybackState2): PlayerController {
        val player = mockk<PlayerController>(relaxed = true) {
            every { state } returns MutableSharedFlow<PlaybackState2>(replay = 8).apply { playerStates.forEach { tryEmit(it) } }
            every { displayModeFlow } returns MutableStateFlow(DisplayMode.FULLSCREEN)
            every { isPlaying() } returns true
        }
        val navigation = mockk<NavigationService>(relaxed = true) { every { observeEvents() } returns emptyFlow() }
        TvServices.start(PlayerModule.module, module {
            single { player }
            single { navigation }
            single<CastService2> { mockk(relaxed = true) }
            single { FocusRequesters() }
            viewModel { mockk<PlayerViewModel>(relaxed = true) } // the player's view: TvPlaybackTest, WatchLiveTest
        })
        compose.setContent { Container(setVisible = false, containerContent = { _, _, _ -> }) }
        return player
    }
}
