/*
 * Lays out the live channel's bottom control strip: a title and description header in the centre
 * and, at the end, a placeholder box plus a closed-captions button. The captions button is shown
 * only when text tracks are available, and a loading label appears at the top end while isLoading
 * is true. The outer focus group's enter rule picks where D-pad focus lands. Moving right goes to
 * the placeholder when captions are NOT_AVAILABLE and to the provider's sidebar requester
 * otherwise. Other directions go through the provider's resolveFocus with a lambda that picks
 * controls when its flag is true, and otherwise makes the same placeholder-or-sidebar choice. Each
 * decision logs a tagged message through debugCheckMessage.
 */
package app.livecontrol

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.debug.BuildFlags
import app.playback.state.FeatureState
import app.player.ui.control.ChannelInfoHeader
import app.player3.PlayerEvent2
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.requestFocus
import app.ui.controls.MediumLoadingText
import app.ui.controls.IndicatorSizes
import app.ui.controls.SizeTokens
import app.ui.controls.onFocusAction

@Composable
fun BoxScope.LiveChannelTvControlLayer(
    modifier: Modifier = Modifier,
    channelSelectorFocused: Boolean,
    title: String,
    description: String,
    textTrackMode: FeatureState,
    isLoading: Boolean,
    onUiEvent: (PlayerEvent2) -> Unit,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    controlsVisible: Boolean
) {
    // The loading label is placed against the enclosing BoxScope's top end, outside the focus
    // group, so it plays no part in focus.
    if (isLoading) {
        MediumLoadingText(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = dimens.gapLarge, end = dimens.iconSpacing)
        )
    }

    // Both requesters are remembered so that the enter rule, the placeholder and the restorer keep
    // referring to the same objects across recompositions.
    val dummyFocusRequester = remember { FocusRequester() }
    val closeCaptionsFocusRequester = remember { FocusRequester() }

    // focusRequester comes before focusProperties and focusGroup, so closeCaptionsFocusRequester
    // targets the whole group; that is the root handed to ClosedCaptionsFocusRestorer below.
    Box(
        modifier = modifier.padding(start = dimens.topInset)
            .focusRequester(closeCaptionsFocusRequester)
            .focusProperties {
                // controlsVisible, not channelSelectorFocused, is passed as the
                // channelSelectorFocused argument, so the enter rule's controls branch follows
                // whether the controls are visible.
                applyCloseCaptionsFocusProperties(
                    textTrackMode = textTrackMode,
                    dummyFocusRequester = dummyFocusRequester,
                    playerFocusRequestProvider = playerFocusRequestProvider,
                    channelSelectorFocused = controlsVisible,
                    focusProperties = this
                )
            }
            .focusGroup()
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = dimens.controlWidth,
                end = dimens.controlWidth,
                bottom = dimens.controlHeight
            )
            .align(Alignment.BottomCenter)
    ) {
        ChannelInfoHeader(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(end = dimens.topInset),
            title = title,
            description = description,
        )

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(dimens.gapTiny)
        ) {
            // The 32dp placeholder is focusable only when textTrackMode is NOT_AVAILABLE, which is
            // the only case in which resolveDummyFocusRequester returns dummyFocusRequester.
            Box(
                modifier = Modifier
                    .size(dimens.gapSmall)
                    .focusRequester(dummyFocusRequester)
                    .focusable(enabled = textTrackMode == FeatureState.NOT_AVAILABLE)
            )

            // The button is given playerFocusRequestProvider.sidebar as its requester, the same
            // object that resolveDummyFocusRequester returns for every mode except NOT_AVAILABLE,
            // so focus entering the group lands on this button. onFocusAction calls
            // requestCloseCaptionsFocus, which records sidebar as the provider's current focus.
            if (textTrackMode != FeatureState.NOT_AVAILABLE) {
                ClosedCaptionsButton(
                    modifier = Modifier
                        .size(dimens.gapSmall)
                        .focusRequester(playerFocusRequestProvider.sidebar)
                        .onFocusAction { requestCloseCaptionsFocus(playerFocusRequestProvider) },
                    textTrackMode = textTrackMode,
                    enabled = channelSelectorFocused,
                    onUiEvent = onUiEvent,
                )

                // Because the key is Unit, this effect runs once each time the button enters
                // composition and is not rerun on recomposition. It requests sidebar focus only if
                // the controls are hidden at that moment; a later change to controlsVisible does
                // not trigger it again.
                LaunchedEffect(Unit) {
                    if (!controlsVisible) {
                        playerFocusRequestProvider.sidebar.requestFocus(
                            "Player Close captions."
                        )
                    }
                }
            }

            // The restorer is composed whatever the textTrackMode and receives the group's root
            // requester.
            ClosedCaptionsFocusRestorer(
                textTrackMode = textTrackMode,
                playerFocusRequestProvider = playerFocusRequestProvider,
                rootFocusRequester = closeCaptionsFocusRequester
            )
        }
    }
}

private val dimens = object {
    val gapSmall = 32.dp
    val gapTiny = 16.dp
    val gapLarge = 20.dp
    val iconSpacing = 37.dp
    val controlWidth = 88.dp
    val controlHeight = 40.dp
    // topInset is used both as the group's start padding and as the header's end padding.
    val topInset = SizeTokens.wideSize+IndicatorSizes.smallSize
}

private const val focusTag = "FocusTag"

// Focus debug messages are only logged when neither build check is set.
private fun debugCheckMessage(tag: String, message: String) {
    if (!BuildFlags.isRelease() && !BuildFlags.isTest()) {
        Firebase.crashlytics.log("[debug][$tag] $message")
    }
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun applyCloseCaptionsFocusProperties(
    textTrackMode: FeatureState,
    dummyFocusRequester: FocusRequester,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    channelSelectorFocused: Boolean,
    focusProperties: androidx.compose.ui.focus.FocusProperties
) {
    // The enter rule captures the parameters of the current composition and turns each entry
    // direction into a target through resolveCloseCaptionsFocus.
    focusProperties.enter = {
        resolveCloseCaptionsFocus(
            textTrackMode = textTrackMode,
            dummyFocusRequester = dummyFocusRequester,
            playerFocusRequestProvider = playerFocusRequestProvider,
            channelSelectorFocused = channelSelectorFocused,
            focusDirection = it
        )
    }
}

private fun resolveCloseCaptionsFocus(
    textTrackMode: FeatureState,
    dummyFocusRequester: FocusRequester,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    channelSelectorFocused: Boolean,
    focusDirection: FocusDirection
): FocusRequester {
    // Right skips resolveFocus and the controls branch: with CC available, Right gives sidebar
    // even when the flag is true, while Down with the flag true goes through resolveFocus with
    // controls picked.
    return when (focusDirection) {
        FocusDirection.Right -> resolveDummyFocusRequester(textTrackMode, dummyFocusRequester, playerFocusRequestProvider)
        else -> playerFocusRequestProvider.resolveFocus {
            val resolvedFocusRequester = resolveFocusTarget(
                channelSelectorFocused,
                playerFocusRequestProvider,
                textTrackMode,
                dummyFocusRequester
            )

            resolvedFocusRequester
        }
    }
}

private fun resolveFocusTarget(
    channelSelectorFocused: Boolean,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    textTrackMode: FeatureState,
    dummyFocusRequester: FocusRequester
): FocusRequester {
    // When the flag is false this falls back to the same mode-based choice that Right uses.
    return when {
        channelSelectorFocused -> {
            debugCheckMessage(focusTag, "LiveChannelTvControlLayer: Entering with #channelSelectorFocusRequester")
            playerFocusRequestProvider.controls
        }
        else -> resolveDummyFocusRequester(textTrackMode, dummyFocusRequester, playerFocusRequestProvider)
    }
}

private fun requestCloseCaptionsFocus(playerFocusRequestProvider: PlayerFocusRequestProvider) {
    playerFocusRequestProvider.setCurrentFocus(playerFocusRequestProvider.sidebar,
        "Close Captions focused"
        )
}

/**
 * NOT_AVAILABLE maps to the placeholder, and every other FeatureState maps to sidebar, which the
 * captions button carries.
 */
private fun resolveDummyFocusRequester(
    textTrackMode: FeatureState,
    dummyFocusRequester: FocusRequester,
    playerFocusRequestProvider: PlayerFocusRequestProvider
): FocusRequester {
    return when (textTrackMode) {
        FeatureState.NOT_AVAILABLE -> {
            debugCheckMessage(focusTag, "Entering LiveChannelTvControlLayer - resolving #dummyFocusRequester")
            dummyFocusRequester
        }

        else -> {
            debugCheckMessage(focusTag, "Entering LiveChannelTvControlLayer - resolving #closeCaptionsFocusRequester")
            playerFocusRequestProvider.sidebar
        }
    }
}
