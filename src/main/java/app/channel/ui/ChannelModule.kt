/*
 * Declares a Koin module that builds WatchLiveViewModel, resolving each of its ten constructor
 * arguments from the Koin container by type.
 */
package app.channel.ui

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val viewModelModule = module {
    viewModel<WatchLiveViewModel> {
        WatchLiveViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
