/*
 * Koin view model factory injecting NavigationService and AppDispatchers; uiState keeps its
 * default.
 */
package resetpassword

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    viewModel { ResetPasswordSuccessViewModel(get(), get()) }
}
