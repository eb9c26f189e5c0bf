/*
 * A Koin module that registers SettingsViewModel and resolves its six constructor arguments from
 * the container.
 */
package app.settings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val viewModelModule = module {
    viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get()) }
}
