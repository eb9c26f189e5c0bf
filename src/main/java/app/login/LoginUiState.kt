/*
 * Holds Compose-observable login screen state (email, error text and busy flag), and reset()
 * returns it to empty, not-busy defaults.
 */
package app.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.navigation.ScreenState

class LoginUiState : ScreenState<LoginRoute>() {
    private val emailState = mutableStateOf("")
    private val errorMessageState = mutableStateOf("")
    private val busyState = mutableStateOf(false)

    /**
     * These properties delegate to the backing MutableState, so every write lets Compose recompose
     * the screen.
     */
    var email by emailState
    var errorMessage by errorMessageState
    var busy by busyState

    override fun reset() {
        email = ""
        errorMessage = ""
        busy = false
    }
}
