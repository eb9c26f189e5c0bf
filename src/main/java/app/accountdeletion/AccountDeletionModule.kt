/*
 * Koin module that builds AccountDeletionViewModel and resolves all four of its services from the
 * container.
 */
package app.accountdeletion

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val accountDeletionModule = module {
  viewModel {
    AccountDeletionViewModel(
        navigationService = get(),
        accountService = get(),
        messageService = get(),
        dispatchers = get(),
    )
  }
}
