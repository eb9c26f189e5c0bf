/*
 * Koin module that registers ScheduleViewModel, resolving each of its nine constructor
 * dependencies with get().
 */
package app.schedule

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val scheduleModule: Module = module {
    // Creating the view model fails if any of these dependencies is not registered in Koin.
    viewModel {
        ScheduleViewModel(
            accountService = get(),
            contentService = get(),
            locationService = get(),
            navigationService = get(),
            contentActionDispatcher = get(),
            messageService = get(),
            languageService = get(),
            configService = get(),
            dispatchers = get(),
        )
    }
}
