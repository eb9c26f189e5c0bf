/*
 * Koin binding that builds the reset password view model for each owner.
 */
package app.resetpassword

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ResetPasswordModule {
    val module = module {
        viewModel { ResetPasswordViewModel(get(), get(), get(), get()) }
    }
}
