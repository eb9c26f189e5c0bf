/*
 * Koin module that builds SplashViewModel from eleven get() lookups, one for each service
 * parameter, each resolved by that parameter's type; uiState keeps its default.
 */
package app.splash

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val splashModule = module {
  viewModel {
    SplashViewModel(
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get()
    )
  }
}

fun getSplashModule(): Module = splashModule
