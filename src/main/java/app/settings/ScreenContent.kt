package app.settings

import androidx.compose.runtime.Composable
import app.settings2.HelpAndSupportSettings
import app.settings2.LegalContent
import app.settings2.ProfileEmailSection
import app.settings2.SignOutScreen
import app.settings2.SubscriptionSettings
import app.settings2.TvProviderManagementScreen
import app.ui.AppLayouts

/**
 * Each settings destination is a singleton that draws itself from the shared SettingsViewModel2,
 * so callers can render any destination without branching on its type.
 */
sealed class ScreenContent {
    data object Profile : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            ProfileEmailSection.EmailSettingsScreen(
                username = uiState.username,
                operation = uiState.operation,
                saving = uiState.saving,
                dialog = uiState.dialog,
                onUiEvent = onUiEvent
            )
        }
    }
    data object ManageTvProviders : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            // The provider id is read from uiState.title, so title must hold that id while this
            // screen is shown.
            TvProviderManagementScreen.tvProviderScreen(
                tvProviderId = uiState.title,
                mode = uiState.mode,
                onUiEvent = onUiEvent
            )
        }
    }
    data object Subscription : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            // No onUiEvent is forwarded, so this screen only displays state and cannot send events
            // back.
            SubscriptionSettings.renderSubscriptionSettings(
                operation = uiState.operation,
                currentPlan = uiState.title,
                saving = uiState.saving
            )
        }
    }
    data object Legal : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            LegalContent.content(
                uiState = uiState,
                onUiEvent = onUiEvent
            )
        }
    }
    data object HelpAndSupport : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            // Only the two contact fields reach this screen; the rest of uiState is not passed.
            HelpAndSupportSettings.HelpAndSupportContent(
                supportEmail = uiState.email,
                supportPhone = uiState.phone
            )
        }
    }
    data object SignOut : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            SignOutScreen.render(
                uiState = uiState,
                onUiEvent = onUiEvent
            )
        }
    }
    data object Loading : ScreenContent() {
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit) {
            AppLayouts.renderContent()
        }
    }
    /**
     * Draws nothing; the menu mapping sends DebugItem here.
     */
    data object Empty : ScreenContent(){
        @Composable
        override fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit){ }
    }
    @Composable
    abstract fun render(uiState: SettingsViewModel2, onUiEvent: (SettingsEvent) -> Unit)
}
