/*
 * Registers a Koin view-model factory that builds DebugViewModel from eleven injected
 * dependencies.
 */
package app.signin

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val module: Module = module {

    viewModel {
        DebugViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
