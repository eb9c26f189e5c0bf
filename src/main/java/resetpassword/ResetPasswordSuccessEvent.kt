package resetpassword

/**
 * Sealed, so the when in onUiEvent must cover every event without an else.
 */
internal sealed class ResetPasswordSuccessEvent {
    data object CloseButtonClick : ResetPasswordSuccessEvent()
}
