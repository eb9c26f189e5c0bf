/*
 * Carries an email into the sign-in screen; the email can be blanked once read.
 */
package rgh.signin

import com.velnevan.model.navigation.ScreenEvent

data class SignInArguments(private var email: String) : ScreenEvent {
    fun clearEmail() {
        email = ""
    }

    fun getEmail(): String {
        return email
    }
}
