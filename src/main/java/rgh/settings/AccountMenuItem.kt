/*
 * Entries of the account menu. Each entry is a singleton object, so the FocusRequester and
 * interaction source created for it are shared by every place that shows that entry.
 */
package rgh.settings

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusRequester

sealed class AccountMenuItem(
    val focusRequester: FocusRequester = FocusRequester(),
    val interactionSource: MutableInteractionSource = MutableInteractionSource(),
) {
    data object ProfileItem : AccountMenuItem()
    data object SubscriptionItem : AccountMenuItem()
    data object ManageTveItem : AccountMenuItem()
    data object HelpAndSupportItem : AccountMenuItem()
    data object LegalItem : AccountMenuItem()
    data object SignOutItem : AccountMenuItem()
    data object DebugItem : AccountMenuItem()
}
