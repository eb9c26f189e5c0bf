/*
 * Koin registration for LoginViewModel; eight get() calls fill services, uiState keeps its
 * default.
 */
package app.login

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val loginModule =
    module {
        viewModel {
            LoginViewModel(get(), get(), get(), get(), get(), get(), get(), get())
        }
    }
