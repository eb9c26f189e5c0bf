/*
 * Reads the user id from an access token and logs it masked to Crashlytics, but only when neither
 * debug check is on. It then passes the id to AccountService.applyRoleName.
 */
package app.account

import rgh.context.ErrorReporter
import app.context.mask
import app.token.getUidFromToken
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token

private class CustomerIdHandler(
    private val service: AccountService
) {
    suspend operator fun invoke(access: Token.Access?) {
        // A null token gives a null id, and that null still reaches applyRoleName.
        val customerId = access?.getUidFromToken()
        when {
            ErrorReporter.isDebugEnabled -> "Customer ID: ${customerId.mask}"
            ErrorReporter.isDebugCheck -> "Customer ID: ${customerId.mask}"
            else -> Firebase.crashlytics.log("[debug][AccountService] Customer ID: ${customerId.mask}")
        }
        AccountService.applyRoleName(service, customerId)
    }
}
