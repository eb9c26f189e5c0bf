/*
 * Maps each account menu entry to the settings screen object that renders it, one fixed screen per
 * entry.
 */
package app.settings

import rgh.settings.AccountMenuItem

fun AccountMenuItem.toScreenContent() = when (this) {
    is AccountMenuItem.ProfileItem -> ScreenContent.Profile
    is AccountMenuItem.HelpAndSupportItem -> ScreenContent.HelpAndSupport
    is AccountMenuItem.ManageTveItem -> ScreenContent.ManageTvProviders
    // These branches compare by equality rather than by type.
    AccountMenuItem.LegalItem -> ScreenContent.Legal
    AccountMenuItem.SubscriptionItem -> ScreenContent.Subscription
    AccountMenuItem.DebugItem -> ScreenContent.Empty
    AccountMenuItem.SignOutItem -> ScreenContent.SignOut
}
