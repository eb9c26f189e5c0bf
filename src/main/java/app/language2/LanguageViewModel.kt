/*
 * View model for the language screen whose only work is preparing its state. By default the
 * state's legal links are computed once, at construction, from the language and config services;
 * clearing needs no cleanup.
 */
package app.language2

import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.language.ShellScreen
import app.legal.buildLegalLinks
import app.navigation.NavigationAwareViewModel

class LanguageViewModel(
    private val languageService: ShellScreen,
    private val configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: LanguageUiState = LanguageUiState().apply {
        /**
         * This runs inside the default-argument expression, so a caller that passes its own state
         * skips it and keeps whatever links that state holds.
         */
        legalLinks = buildLegalLinks(languageService, configService)
    },
) : NavigationAwareViewModel<EmptyNavArgs, LanguageUiState>(
    dispatchers = dispatchers,
    uiState = uiState,
) {

    override fun onViewModelCleared() {
        // no cleanup needed
    }
}
