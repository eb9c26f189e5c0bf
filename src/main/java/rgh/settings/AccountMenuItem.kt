package rgh.settings

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusRequester

/**
 * Each data object evaluates these defaults once, so every menu entry keeps its own focus
 * requester and interaction source.
 */
sealed class AccountMenuItem(
    val focusRequester: FocusRequester = FocusRequester(),
    val interactionSource: MutableInteractionSource = MutableInteractionSource(),
) {
    data object Profile : AccountMenuItem()
    data object Subscription : AccountMenuItem()
    data object ManageTve : AccountMenuItem()
    data object HelpAndSupport : AccountMenuItem()
    data object Legal : AccountMenuItem()
    data object SignOut : AccountMenuItem()
    data object Debug : AccountMenuItem()
}
