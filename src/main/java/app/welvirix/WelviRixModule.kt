/*
 * Registers WelviRixViewModel with Koin, resolving all four dependencies from the container, while
 * the UI state uses its default.
 */
package app.welvirix

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val module = module {
    // Factory definition for WelviRixViewModel
    viewModel {
        WelviRixViewModel(
            configService = get(),
            locationService = get(),
            navigationService = get(),
            dispatchers = get()
        )
    }
}
