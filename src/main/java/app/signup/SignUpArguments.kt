/*
 * Navigation arguments carrying the sign-up email. clearEmail blanks the email after it has been
 * read.
 */
package app.signup

import com.velnevan.model.navigation.ScreenEvent

data class SignUpArguments(
    var email: String
) : ScreenEvent {

    fun clearEmail() {
        email = ""
    }
}
