package app.resetpassword

import com.velnevan.model.navigation.ScreenEvent

/** The address the reset link goes to, as entered on Welcome. */
data class ResetPasswordArguments(val email: String) : ScreenEvent {
    override fun argsAsString(): String = email
}
