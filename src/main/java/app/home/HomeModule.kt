/*
 * Registers a Koin module that builds TeamsViewModel, resolving each of its eight constructor
 * arguments from the graph by type.
 */
package app.home

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    viewModel {
        TeamsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(), // configService
            get()
        )
    }
}
