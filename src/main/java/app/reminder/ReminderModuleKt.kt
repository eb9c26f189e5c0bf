package app.reminder

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Creates the Koin module for reminder service
 * @param isSupported Whether notifications are supported on this platform
 */
fun createReminderModule(isSupported: Boolean): Module = module {
    // One instance per Koin container. Which implementation is fixed by isSupported when the
    // module is created.
    single<ReminderService> {
        if (isSupported) {
            ReminderNotifier(
                serviceProperties = get(),
                analyticsService = get(),
                messageService = get(),
                app = androidApplication()
            )
        } else {
            NoOpReminderService(get())
        }
    }
}
