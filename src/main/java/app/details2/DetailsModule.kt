/*
 * Koin module that builds DetailsViewModel from four injected dependencies.
 */
package app.details2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val module = module {
    viewModel { DetailsViewModel(get(), get(), get(), get()) }
}
