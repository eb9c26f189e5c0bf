/*
 * Drives the migration screen by sending UI clicks either to back navigation or to opening the
 * configured URL. A back handler is registered with the navigation service while the screen is
 * visible. Its condition reads the current config from the UI state, so it follows whatever
 * arguments last arrived. Showing an app-start config stamps the component's last-shown time, and
 * clearing the view model resets that stamp.
 */
package app.migration

import androidx.lifecycle.viewModelScope
import rgh.context.ErrorReporter
import app.dispatch.AppDispatchers
import rgh.event.ConditionalEventHandler
import app.flow.FlowEvent
import app.intents.SettingsIntents
import app.migration2.MigrationComponent
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import app.time.nowInstant
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.launch

class MigrationViewModel(
    private val migrationComponent: MigrationComponent,
    private val navigationService: NavigationService,
    dispatchers: AppDispatchers,
    uiState: MigrationUiState = MigrationUiState(),
) : NavigationAwareViewModel<MigrationArguments, MigrationUiState>(
    dispatchers = dispatchers,
    uiState = uiState,
) {
    /**
     * The condition is true when no config is set or its close button text is null or blank,
     * because isNullOrBlank on a null receiver returns true.
     */
    private val backHandler = ConditionalEventHandler {
        uiState.config?.closeBtnText.isNullOrBlank()
    }

    fun onUiEvent(event: UiEvent) {
        // Writes a Crashlytics breadcrumb only outside debug and test builds.
        if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestBuild()) {
            Firebase.crashlytics.log("[debug][MigrationViewModel] Dispatching event: $event")
        }
        when (event) {
            UiEvent.CloseClick -> onCloseClick()
            UiEvent.NavigateClick -> navigateToUrl()
        }
    }

    private fun navigateToUrl() {
        // Returns early without navigating when no config is set or its url is null.
        val url = uiState.config?.url ?: return
        if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestBuild()) {
            Firebase.crashlytics.log("[debug][MigrationViewModel] Navigate to url: $url")
        }
        navigationService.handleIntent(SettingsIntents.openUrl(url))
    }

    private fun onCloseClick() {
        // Runs goBack in a coroutine tied to viewModelScope.
        viewModelScope.launch {
            navigationService.goBack()
        }
    }

    override fun offScreen() {
        super.offScreen()
        // Removing the listener on leaving pairs with adding it in onScreen, so the handler
        // applies only while the screen is shown.
        navigationService.removeListener(backHandler)
    }

    override fun onScreen() {
        super.onScreen()
        navigationService.addListener(backHandler)
        // Only APP_START configs update lastShownTime, and nothing is recorded before arguments
        // supply a config.
        uiState.config?.let { config ->
            if (config.type == FlowEvent.APP_START) {
                migrationComponent.lastShownTime = nowInstant()
            }
        }
    }

    override fun onViewModelCleared() {
        navigationService.removeListener(backHandler)
        // Drops the timestamp set in onScreen once the view model is cleared.
        migrationComponent.lastShownTime = null
    }

    private companion object
}
