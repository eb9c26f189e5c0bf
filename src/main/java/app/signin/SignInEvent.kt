/*
 * Gathers every click the screen can report into one sealed hierarchy, so a when over SignInEvent
 * can cover all eighteen cases without an else branch.
 */
package app.signin

/**
 * Clicks the screen can send.
 */
sealed class SignInEvent {
    /**
     * Each case is a data object: a single instance with no data, whose toString prints its own
     * name, so events compare by identity and log readably.
     */
    data object RefreshTokensAndSubscriptionsClicked : SignInEvent()
    data object AuthorizeAdobeClicked : SignInEvent()
    data object GetQuickPlayPlatformAccessTokenClicked : SignInEvent()
    data object GetTeamsClicked : SignInEvent()
    data object GetFavoritesClicked : SignInEvent()
    data object GetTeamCollectionContainersClicked : SignInEvent()
    data object GoToWelcomeClicked : SignInEvent()
    data object GoToSignInClicked : SignInEvent()
    data object GoToSignUpClicked : SignInEvent()
    data object GetActiveSubscriptionsClicked : SignInEvent()
    data object GoToSubscriptionPackageSelectionClicked : SignInEvent()
    data object GetLocationClicked : SignInEvent()
    data object OpenDialogClicked : SignInEvent()
    data object LogOutAllDevicesClicked : SignInEvent()
    data object ClearFavoritesClicked : SignInEvent()
    data object GetAdobeAccessTokenClicked : SignInEvent()
    data object SelectDebugZoneClicked : SignInEvent()
    data object ReactivateSubscriptionClicked : SignInEvent()
}
