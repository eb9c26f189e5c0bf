/*
 * Wraps an Adobe access-token attempt as either the token or the throwable, and prints them as
 * Success or Error.
 */
package adobe.auth

import com.velnevan.model.account.Token

sealed class AdobeAuthResult {
    data class AdobeSuccess(val token: Token.AdobeAccess) : AdobeAuthResult() {
        override fun toString(): String = "Success(token=$token)"
    }
    data class AdobeError(val throwable: Throwable) : AdobeAuthResult() {
        override fun toString(): String = "Error(throwable=$throwable)"
    }
}
