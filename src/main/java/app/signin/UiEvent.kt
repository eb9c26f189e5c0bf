package app.signin

/** What the user does on the Sign in screen. */
sealed class UiEvent {
    /** "Sign in" (button or the keyboard's Done); carries the button's text for tracking. */
    data class Submit(val label: String) : UiEvent()

    data class PasswordChanged(val password: String) : UiEvent()

    /** "Forgot password"; carries the button's text for tracking. */
    data class ForgotPassword(val label: String) : UiEvent()
}
