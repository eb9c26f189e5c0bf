/*
 * Draws an invisible focus target that fills this layer's padded, bottom-centred area so that
 * D-pad focus has somewhere to land. The layer is a focus group, and its enter rule picks where
 * focus goes when it moves into the group. Moving right always lands on the inner placeholder. Any
 * other direction goes to the provider's controls requester when channelSelectorFocused is true,
 * and to the placeholder otherwise. Each decision logs a tagged message through debugCheckMessage.
 */
package app.livecontrol

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.debug.BuildFlags
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.IndicatorSizes
import app.ui.controls.SizeTokens

@Composable
fun BoxScope.DummyTvControlLayer(
    modifier: Modifier = Modifier,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    channelSelectorFocused: Boolean
) {
    // remember keeps one FocusRequester across recompositions, so the enter rule and the inner Box
    // share the same object; a fresh one each time would leave the rule pointing at a requester
    // that is attached to nothing.
    val dummyFocusRequester = remember { FocusRequester() }

    // Modifier order matters here: focusProperties sits just before focusGroup so the enter rule
    // belongs to this group, and the padding after fillMaxSize (88dp at each side, 40dp at the
    // bottom) shrinks the area the placeholder fills.
    Box(
        modifier = modifier
            .padding(start = dimens.topInset)
            .focusProperties {
                // The lambda captures channelSelectorFocused from the current composition, so the
                // enter rule follows the newest value after each recomposition.
                applyFocusProperties(
                    dummyFocusRequester = dummyFocusRequester,
                    channelSelectorFocused = channelSelectorFocused,
                    playerFocusRequestProvider = playerFocusRequestProvider,
                    focusProperties = this
                )
            }
            .focusGroup()
            .fillMaxSize()
            .padding(start = dimens.buttonWidth, end = dimens.buttonWidth, bottom = dimens.buttonHeight)
            .align(Alignment.BottomCenter)
    ) {
        // This Box is the group's only focusable child; matchParentSize gives it the whole padded
        // area, and it is what dummyFocusRequester moves focus to.
        Box(modifier = Modifier
            .matchParentSize()
            .focusRequester(dummyFocusRequester)
            .focusable()
        )
    }
}

private val dimens = object {
    val buttonHeight = 40.dp
    val buttonWidth = 88.dp
    // topInset is the sum of two shared size tokens and is used as the layer's start padding.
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
private fun applyFocusProperties(
    dummyFocusRequester: FocusRequester,
    channelSelectorFocused: Boolean,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    focusProperties: androidx.compose.ui.focus.FocusProperties
) {
    focusProperties.apply {
        // enter is given the direction of the move into the group and returns the requester that
        // focus is redirected to.
        enter = {
            val resolvedFocusRequester = resolveFocusRequester(
                dummyFocusRequester = dummyFocusRequester,
                channelSelectorFocused = channelSelectorFocused,
                playerFocusRequestProvider = playerFocusRequestProvider,
                focusDirection = it
            )
            resolvedFocusRequester
        }
    }
}

/**
 * The checks run in order, so Right wins over the flag: Right with channelSelectorFocused true
 * gives the dummy, Down with true gives controls, and Down with false gives the dummy.
 */
private fun resolveFocusRequester(
    dummyFocusRequester: FocusRequester,
    channelSelectorFocused: Boolean,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    focusDirection: FocusDirection
): FocusRequester {
    return when {
        focusDirection == FocusDirection.Right -> {
           debugCheckMessage(focusTag, "Entering DummyTvControlLayer on focus right.")
            dummyFocusRequester
        }

        channelSelectorFocused -> {
            debugCheckMessage(focusTag, "Entering DummyTvControlLayer with #channelSelectorFocusRequester")
            playerFocusRequestProvider.controls
        }

        else -> {
            debugCheckMessage(focusTag, "Entering DummyTvControlLayer with default dummy")
            dummyFocusRequester
        }
    }
}
