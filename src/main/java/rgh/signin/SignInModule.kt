/*
 * Registers a Koin view-model definition that builds the sign-in view model, taking each
 * dependency from the Koin scope by its type.
 */
package rgh.signin

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val signInModule = module(false, ::configureModule)

private fun configureModule(module: Module) {
    module.viewModel(null, ::createSignInViewModel)
}

/**
 * Each scope.get() is resolved by the parameter's declared type, so every one of these services
 * must be defined in a loaded module; params is unused.
 */
private fun createSignInViewModel(scope: Scope, params: ParametersHolder): SignInViewModel {
    return SignInViewModel(
        navigationService = scope.get(),
        accountService = scope.get(),
        languageService = scope.get(),
        analyticsService = scope.get(),
        locationService = scope.get(),
        locationSource = scope.get(),
        dispatchers = scope.get(),
    )
}
