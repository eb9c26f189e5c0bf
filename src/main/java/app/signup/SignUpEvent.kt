/*
 * User actions handled by SignUpViewModel.onEvent: a password edit, the sign-up tap with its
 * button text, and the legal info tap.
 */
package app.signup

sealed class SignUpEvent {
    data class PasswordChange(val password: String) : SignUpEvent()
    data class SignUpClick(val ctaText: String) : SignUpEvent()
    data object LegalInfoButtonClick : SignUpEvent()
}
