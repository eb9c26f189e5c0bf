/*
 * Registers a Koin view model factory that builds LanguageViewModel, resolving all three
 * dependencies from the container.
 */
package app.language2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val module = module {
    viewModel {
        LanguageViewModel(
            languageService = get(),
            configService = get(),
            dispatchers = get(),
        )
    }
}
