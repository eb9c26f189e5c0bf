/*
 * Registers a Koin view-model factory for SeeAllViewModel, resolving its three dependencies with
 * get(); uiState keeps its default.
 */
package rgh.seeall

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module = module {
    configureModule()
}

private fun Module.configureModule() {
    viewModel {
        SeeAllViewModel(
            accountService = get(),
            contentActionDispatcher = get(),
            dispatchers = get(),
        )
    }
}
