/*
 * Registers a Koin view model factory that fills nine constructor parameters by type through
 * get(), plus androidContext().
 */
package app.subscription.selection

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val subscriptionModule: Module = module {
    viewModel {
        // Arguments are positional, so reordering the constructor's parameters means reordering
        // these.
        SubscriptionPackageSelectionViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            androidContext()
        )
    }
}
