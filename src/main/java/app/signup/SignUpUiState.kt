/*
 * Compose-observable form state for the sign-up screen: loading flag, email, password and error
 * text.
 */
package app.signup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.navigation.ScreenState

class SignUpUiState : ScreenState<SignUpArguments>() {
    var loading by mutableStateOf(false)
    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var errorMessage by mutableStateOf("")

    /**
     * Clears password, error and loading but keeps email. Email is filled from the navigation
     * arguments, not typed here.
     */
    override fun reset() {
        password = ""
        errorMessage = ""
        loading = false
    }
}
