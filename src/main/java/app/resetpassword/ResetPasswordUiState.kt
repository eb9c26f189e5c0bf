/*
 * Compose-observable state for the reset password screen, with the email seeded from its
 * navigation arguments.
 */
package app.resetpassword

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.navigation.ScreenState

class ResetPasswordUiState : ScreenState<ResetPasswordArguments>() {
    var email by mutableStateOf("")
    var errorMessage by mutableStateOf("")
    var isLoading by mutableStateOf(false)

    override fun onArgsChanged(arguments: ResetPasswordArguments) {
        email = arguments.email
    }

    /**
     * Returns every field to its initial value, the email included.
     */
    override fun reset() {
        email = ""
        errorMessage = ""
        isLoading = false
    }
}
