/*
 * Koin module registering MiroRelViewModel; Koin resolves each of its six constructor arguments
 * from the graph by type.
 */
package app.mirorel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        MiroRelViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
