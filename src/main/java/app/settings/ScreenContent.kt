/*
 * Models each settings screen as a sealed set of singleton objects, each of which draws itself by
 * pulling the fields it needs out of a SettingsViewModel2 and passing them to one composable. A
 * caller picks the active object, for example through the menu-item mapping, and calls render
 * inside a composition with the current state and event callback. Profile, ManageTvProviders and
 * SignOut forward onUiEvent so user actions reach the caller. Subscription, Legal, HelpAndSupport,
 * Loading and Empty ignore it.
 */
package app.settings

import androidx.compose.runtime.Composable
import app.settings2.HelpAndSupportContent
import app.legal3.showLinks
import app.settings2.EmailSettingsScreen
import app.settings2.SignOutScreen
import app.settings2.renderSubscriptionSettings
import app.settings2.TvProviderManagementContent
import app.ui.renderContent

sealed class ScreenContent {
    data object Profile : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            // The isTvProvider flag is passed as ignoreSubscription, so for TV-provider accounts
            // the email screen is told to disregard the subscription value.
            EmailSettingsScreen(
                email = uiState.username,
                subscription = uiState.subscription,
                ignoreSubscription = uiState.isTvProvider,
                favoriteTeamsImagesState = uiState.favoriteTeams,
                onUiEvent = onUiEvent
            )
        }
    }
    data object ManageTvProviders : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            // The account management URL is the link the subscription-only state shows.
            TvProviderManagementContent(
                managementAccountUrl = uiState.accountManagementUrl,
                tveState = uiState.tveState,
                onUiEvent = onUiEvent
            )
        }
    }
    data object Subscription : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            // This screen gets no event callback, so it cannot send user actions back through
            // onUiEvent.
            renderSubscriptionSettings(
                subscription = uiState.subscription,
                managementUrl = uiState.accountManagementUrl,
                isTvProvider = uiState.isTvProvider
            )
        }
    }
    data object Legal : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            showLinks(
                urls = uiState.legalLinks
            )
        }
    }
    data object HelpAndSupport : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            HelpAndSupportContent(
                supportEmail = uiState.supportEmail,
                supportUrl = uiState.supportUrl
            )
        }
    }
    data object SignOut : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            // This passes the whole state object rather than selected fields, unlike the other
            // screens.
            SignOutScreen.render(
                uiState = uiState,
                onUiEvent = onUiEvent
            )
        }
    }
    data object Loading : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            renderContent()
        }
    }
    /**
     * This renders nothing and is the screen the debug menu item maps to.
     */
    data object Empty : ScreenContent(){
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit){ }
    }
    /**
     * Because the class is sealed, a new screen must override this and be added to exhaustive
     * when-expressions over ScreenContent.
     */
    @Composable
    abstract fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit)
}
