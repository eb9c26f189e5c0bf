/*
 * Registers a Koin view-model factory that builds LordeLixViewModel, resolving each of its five
 * constructor dependencies from the container.
 */
package app.lordelix

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val lordeLixModule = module {
    viewModel {
        LordeLixViewModel(
            accountService = get(),
            adobeAuthService = get(),
            navigationService = get(),
            configService = get(),
            dispatchers = get(),
        )
    }
}
