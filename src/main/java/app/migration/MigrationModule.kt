/*
 * Registers MigrationViewModel with Koin, resolving its three constructor dependencies by type.
 */
package app.migration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val migrationModule = module {
    viewModel {
        MigrationViewModel(
            get(),
            get(),
            get(),
        )
    }
}
