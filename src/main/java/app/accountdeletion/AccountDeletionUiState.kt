/*
 * Compose-observable state for the account deletion screen. It has two flags, one for whether
 * delete is enabled and one for busy, and both start false.
 */
package app.accountdeletion

import app.navigation.ScreenState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class AccountDeletionUiState : ScreenState<AccountDeletionAction>() {
  private val deleteEnabledState: MutableState<Boolean> = mutableStateOf(false)
  val deleteEnabled: Boolean
    get() = deleteEnabledState.value
  private val busyState: MutableState<Boolean> = mutableStateOf(false)
  val busy: Boolean
    get() = busyState.value

  /**
   * Only clears busy; the delete-enabled flag keeps its last value.
   */
  override fun reset() {
    setBusy(false)
  }

  fun setBusy(busy: Boolean) {
    busyState.value = busy
  }

  fun setDeleteEnabled(isDeleteEnabled: Boolean) {
    deleteEnabledState.value = isDeleteEnabled
  }
}
