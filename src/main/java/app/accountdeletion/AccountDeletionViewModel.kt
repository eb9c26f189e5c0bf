/*
 * Ties the shared account deletion base view model to this screen. It hands the base class the
 * confirmation and error popup builders, and the base class's setBusy and setDeleteEnabled hooks
 * write into AccountDeletionUiState. UI events come in through onEvent. A delete click leaves a
 * debug breadcrumb and then calls confirmAccountDeletion. The two getter overrides supply the
 * welcome screen as the destination and the account-removed popup as the success message.
 */
package app.accountdeletion

import app.account.AccountService2
import app.debug.BuildFlags
import app.accountdeletion3.AccountDeletionViewModel as BaseAccountDeletionViewModel
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.dispatch.AppDispatchers
import app.message.MessageUi
import rgh.message.MessageApi
import app.navigation2.NavigationService
import app.popup.accountRemovedPopup
import app.popup.deleteAccountConfirmPopup
import app.popup.deleteAccountErrorPopup
import app.popup.deleteErrorPopup
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts

class AccountDeletionViewModel(
    navigationService: NavigationService,
    accountService: AccountService2,
    messageService: MessageApi,
    dispatchers: AppDispatchers,
    uiState: AccountDeletionUiState = AccountDeletionUiState(),
) : BaseAccountDeletionViewModel<AccountDeletionAction, AccountDeletionUiState>(
    uiState = uiState,
    accountService = accountService,
    messageService = messageService,
    navigationService = navigationService,
    dispatchers = dispatchers,
    accountDeleteConfirmation = ::deleteAccountConfirmPopup,
    accountRemovalError = { error, retry -> deleteAccountErrorPopup(error ?: Throwable(), retry) },
    norriNorErrorOnAccountRemoval = { error, retry, cancel -> deleteErrorPopup(error ?: Throwable(), retry, cancel) },
) {
  override fun setBusy(isBusy: Boolean) = uiState.setBusy(isBusy)
  override fun setDeleteEnabled(isDeleteEnabled: Boolean) {
    uiState.setDeleteEnabled(isDeleteEnabled)
  }

  private fun onDeleteButtonClick() {
    // Debug breadcrumb, only outside release and production builds
    if (!BuildFlags.isRelease() && !BuildFlags.isProduction()) {
      Firebase.crashlytics.log("[debug][AccountDeletionViewModel] Clicked delete button.")
    }
    confirmAccountDeletion()
  }

  fun onEvent(event: AccountDeletionEvent) {
    // This is exhaustive over the sealed event class, so a new event needs a branch here.
    when (event) {
      AccountDeletionEvent.DeleteButtonClick -> onDeleteButtonClick()
    }
  }

  // Built once when the view model is created, so every getter call returns the same instance.
  private val welcomeTarget: NavigationTarget = ScreenContexts.welcome()
  private val accountRemovedMessage: MessageUi = accountRemovedPopup()

  override fun getNavigationDestination(): NavigationTarget = welcomeTarget

  override fun getSuccessEvent(): MessageUi = accountRemovedMessage
}
