/*
 * Holds the sign-in screen's fields as Compose MutableState values, so a composable reading them
 * recomposes whenever a setter changes them.
 */
package rgh.signin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.navigation.ScreenState

class SignInUiState : ScreenState<SignInArguments>() {
    private val busy: MutableState<Boolean> = mutableStateOf(false)
    private val email: MutableState<String> = mutableStateOf("")
    private val password: MutableState<String> = mutableStateOf("")
    private val errorMessage: MutableState<String> = mutableStateOf("")

    fun getEmail(): String = email.value
    fun getErrorMessage(): String = errorMessage.value
    fun getPassword(): String = password.value
    fun isBusy(): Boolean = busy.value

    fun setBusy(isBusy: Boolean) { busy.value = isBusy }
    fun setEmail(email: String) { this.email.value = email }
    fun setErrorMessage(errorMessage: String) { this.errorMessage.value = errorMessage }
    fun setPassword(password: String) { this.password.value = password }

    /**
     * Clears password, error and busy flag but keeps the email, so the typed or passed-in address
     * survives leaving the screen.
     */
    override fun reset() {
        setPassword("")
        setErrorMessage("")
        setBusy(false)
    }
}
