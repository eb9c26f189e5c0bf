/*
 * Koin module that builds HomeViewModel, resolving every service from the graph and marking TV
 * devices by whether the application reports the leanback feature. Because uiState is not passed,
 * the constructor default built from the config service is used.
 */
package rgh.home

import app.ui.util.hasLeanbackFeature
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    viewModel {
        HomeViewModel(
            navigationService = get(),
            contentService = get(),
            accountService = get(),
            messageService = get(),
            analyticsService = get(),
            locationService = get(),
            contentActionDispatcher = get(),
            languageService = get(),
            configService = get(),
            dispatchers = get(),
            isTvDevice = androidApplication().hasLeanbackFeature(),
        )
    }
}
