/*
 * Registers a Koin view model factory that builds SideBarViewModel from the navigation and account
 * services resolved from the container.
 */
package app.sidebar

import app.account.AccountService2 as AccountService
import app.navigation2.NavigationService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val sideBarModule = module {
    viewModel {
        SideBarViewModel(
            navigationService = get<NavigationService>(),
            accountService = get<AccountService>(),
        )
    }
}
