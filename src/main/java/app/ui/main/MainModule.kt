/*
 * Registers a Koin module that provides MainActivityViewModel inside the MainActivity scope,
 * resolving all five constructor arguments through get().
 */
package app.ui.main

import com.velnevan.msgplustv.ui.mainactivity.MainActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val mainModule: Module = module {
    scope<MainActivity> {
        viewModel {
            MainActivityViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
