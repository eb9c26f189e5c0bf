/*
 * Registers a Koin view-model factory that builds ConnectTVEViewModel, resolving its navigation
 * service and dispatchers from the container.
 */
package rgh.connecttve

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin dependencies for ConnectTVE feature.
 */
val connectTVEModule: Module = module {
    viewModel {
        ConnectTVEViewModel(
            navigationService = get(),
            dispatchers = get()
        )
    }
}
