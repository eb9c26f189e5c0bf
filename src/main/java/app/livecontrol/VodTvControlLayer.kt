/*
 * Draws the bottom-aligned VOD control overlay: a title header, a progress bar, a play/pause
 * button and, when captions exist, a captions toggle. Each focusable child binds one of the
 * provider's focus requesters and records itself as the current focus when it gains focus. When
 * focus enters the column from outside, the provider resolves the target and falls back to
 * play/pause. User actions leave only as PlayerEvent values through onUiEvent.
 */
package app.livecontrol

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.view.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import app.debug.BuildEnvironment
import app.ui.input.KeyEventResult as KeyHandling
import app.playback.state.FeatureState
import com.pelveria.msggo.R
import app.player.progress.ProgressBarStyle
import app.player.ui.control.ChannelInfoHeader
import app.player.ui.control.ProgressBar
import app.player3.PlayerEvent2 as PlayerEvent
import app.player3.PlayerFocusRequestProvider
import app.braveren.ActionButton as ControlButton
import app.ui.controls.Spacer as DpSpacer
import app.ui.controls.onFocusAction as onFocusGained

/**
 * Layout sizes, going by their use: rowHeight is the column's start and end padding, and
 * buttonSize is its bottom padding. iconSize sets the size of both buttons, padding is the gap
 * above the progress bar and spacing is the gap below it.
 */
private object VodTvControlDimens {
    val rowHeight = 88.dp

    val buttonSize = 40.dp
    val iconSize = 32.dp

    val padding = 9.dp
    val spacing = 4.dp
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun BoxScope.VodTvControlLayer(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    enabled: Boolean,
    title: String,
    description: String,
    playedTime: Long,
    duration: Long,
    textTrackMode: FeatureState,
    onUiEvent: (PlayerEvent) -> Unit,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
) {
    // Remembered so that the same requester survives recomposition. ClosedCaptionsFocusRestorer
    // uses it to pull focus back here.
    val rootFocusRequester = remember { FocusRequester() }

    // focusRequester comes before focusable, so a request on rootFocusRequester lands on this
    // column. Its enter rule then hands focus on to a child chosen by resolveFocusEnter.
    Column(
        modifier =
            modifier.focusRequester(rootFocusRequester)
                .focusProperties { enter = { resolveFocusEnter(playerFocusRequestProvider, it) } }
                .focusable()
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = VodTvControlDimens.rowHeight,
                    end = VodTvControlDimens.rowHeight,
                    bottom = VodTvControlDimens.buttonSize,
                ),
    ) {
        ChannelInfoHeader(
            modifier = Modifier.fillMaxWidth(),
            title = title,
            description = description,
        )
        DpSpacer(height = VodTvControlDimens.padding)
        // Bound to the seekBar requester. Its key handler consumes left and right so that they
        // seek instead of moving focus.
        ProgressBar(
            enabled = enabled,
            modifier =
                Modifier
                    .focusRequester(playerFocusRequestProvider.seekBar)
                    .onFocusGained { requestProgressFocus(playerFocusRequestProvider) }
                    .onKeyEvent { it.nativeKeyEvent.handleDpadKey(onUiEvent) },
            playedTime = playedTime,
            duration = duration,
            onSeekRequested = { progress -> emitSeekPosition(onUiEvent, progress) },
            onSeekBackward = { emitSeekBack(onUiEvent) },
            onSeekForward = { emitSeekForward(onUiEvent) },
            style = ProgressBarStyle.Default,
        )
        DpSpacer(height = VodTvControlDimens.spacing)

        Box(
            modifier =
                Modifier
                    .fillMaxWidth(),
        ) {
            // Bound to defaultFocus, which is the same requester resolveDefaultFocus returns when
            // the provider has no other target.
            ControlButton(
                modifier =
                    Modifier
                        .focusRequester(playerFocusRequestProvider.defaultFocus)
                        .onFocusGained { requestPlayPauseFocus(playerFocusRequestProvider) }
                        .align(Alignment.CenterStart)
                        .size(VodTvControlDimens.iconSize),
                enabled = enabled,
                iconRes = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                onClick = {
                    emitPlayPause(onUiEvent)
                },
            )

            // The captions button is left out of composition while captions are NOT_AVAILABLE, so
            // the sidebar requester then has no node.
            if (textTrackMode != FeatureState.NOT_AVAILABLE) {
                ClosedCaptionsButton(
                    modifier =
                        Modifier
                            .focusRequester(playerFocusRequestProvider.sidebar)
                            .onFocusGained { requestCaptionsFocus(playerFocusRequestProvider) }
                            .align(Alignment.CenterEnd)
                            .size(VodTvControlDimens.iconSize),
                    textTrackMode = textTrackMode,
                    enabled = enabled,
                    onUiEvent = onUiEvent,
                )
            }

            // Composed on every pass, outside the condition above, so it sees the change to
            // NOT_AVAILABLE that removes the button.
            ClosedCaptionsFocusRestorer(
                textTrackMode = textTrackMode,
                playerFocusRequestProvider = playerFocusRequestProvider,
                rootFocusRequester = rootFocusRequester,
            )
        }
    }
}

/**
 * These one-line helpers map a control callback to a single PlayerEvent or to a setCurrentFocus
 * call, and each call carries a label naming the control.
 */
private inline fun emitSeekBack(onUiEvent: (PlayerEvent) -> Unit) = onUiEvent(PlayerEvent.SeekBackClicked)

private inline fun emitSeekForward(onUiEvent: (PlayerEvent) -> Unit) = onUiEvent(PlayerEvent.SeekForwardClicked)

private inline fun requestPlayPauseFocus(focusProvider: PlayerFocusRequestProvider) =
    focusProvider.setCurrentFocus(focusProvider.defaultFocus, "play/pause button")

private inline fun emitPlayPause(onUiEvent: (PlayerEvent) -> Unit) = onUiEvent(PlayerEvent.PlayPauseClicked)

private inline fun requestCaptionsFocus(focusProvider: PlayerFocusRequestProvider) = focusProvider.setCurrentFocus(focusProvider.sidebar, "Close Captions")

private inline fun requestProgressFocus(focusProvider: PlayerFocusRequestProvider) = focusProvider.setCurrentFocus(focusProvider.seekBar, "player progress")

/**
 * Passes the bar's progress value on unchanged inside SeekRequested.
 */
private inline fun emitSeekPosition(
    onUiEvent: (PlayerEvent) -> Unit,
    progress: Float,
) = onUiEvent(PlayerEvent.ScrubEvent.SeekRequested(progress))

// Logs where focus enters the layer from and lets the provider pick the target, falling back to play/pause.
private fun resolveFocusEnter(
    focusProvider: PlayerFocusRequestProvider,
    direction: FocusDirection,
): FocusRequester {
    // The entry direction goes to Crashlytics only in builds that are neither debug nor test.
    if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
        Firebase.crashlytics.log("[debug][FocusTag] " + "Entering VOD layer on: $direction")
    } else {
        StringBuilder().append("Entering VOD layer on: ").append(direction)
    }

    // The fallback is passed as a lambda, so the provider decides whether the default requester is
    // computed at all.
    return focusProvider.resolveFocus { resolveDefaultFocus(focusProvider) }
}

private fun resolveDefaultFocus(focusProvider: PlayerFocusRequestProvider): FocusRequester = focusProvider.defaultFocus

/**
 * Left and right are consumed on both key down and key up, but an event is emitted only on down.
 * Example: one press of right yields one DpadSeekForwardEvent, and its up event is swallowed with
 * nothing sent. All other keys are reported not handled, so up and down still move focus. The
 * result is the consumed flag of the chosen KeyHandling value.
 */
private fun KeyEvent.handleDpadKey(onUiEvent: (PlayerEvent) -> Unit): Boolean =
    when {
        keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
            if (action == KeyEvent.ACTION_DOWN) {
                onUiEvent(PlayerEvent.DpadSeekBackEvent)
            }
            KeyHandling.Handled
        }

        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
            if (action == KeyEvent.ACTION_DOWN) {
                onUiEvent(PlayerEvent.DpadSeekForwardEvent)
            }
            KeyHandling.Handled
        }

        else -> {
            KeyHandling.NotHandled
        }
    }.consumed
