package app.login

/** What the user does on the Welcome screen. */
sealed class UiEvent {
    /** The email field changed. */
    data class EmailChanged(val email: String) : UiEvent()

    /** "Login / Register" (button or the keyboard's Done); carries the button's text for tracking. */
    data class Submit(val label: String) : UiEvent()
}
