package app.accountdeletion

import app.navigation.ScreenState
import rgh.p0.e0
import rgh.p0.i

class AccountDeletionUiState : ScreenState<AccountDeletionAction>() {
  /**
   * Both flags start false, so delete stays disabled until setDeleteEnabled(true).
   */
  private val deleteEnabledState: e0<Boolean> = i(false)
  val deleteEnabled: Boolean
    get() = deleteEnabledState.value
  private val busyState: e0<Boolean> = i(false)
  val busy: Boolean
    get() = busyState.value

  /**
   * Only busy is cleared; deleteEnabled keeps its last value.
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
