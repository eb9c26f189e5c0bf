/*
 * Koin module that registers SignUpViewModel and resolves all nine service dependencies with
 * get(). uiState keeps its default value, so each view model created gets its own new
 * SignUpUiState.
 */
package app.signup

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val signUpModule = module {
    viewModel {
        SignUpViewModel(
            navigationService = get(),
            locationService = get(),
            locationSource = get(),
            accountService = get(),
            languageService = get(),
            analyticsService = get(),
            configService = get(),
            messageService = get(),
            dispatchers = get(),
        )
    }
}
