/*
 * UI events of the reset-password success screen; only close click.
 */
package resetpassword

sealed class ResetPasswordSuccessEvent {
    data object CloseButtonClick : ResetPasswordSuccessEvent()
}
