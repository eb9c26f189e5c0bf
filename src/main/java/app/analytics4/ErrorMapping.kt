/*
 * Converts any Throwable into a UserError, taking code and message from an MSGPlusException when
 * it is one.
 */
package app.analytics4

import com.velnevan.model.exception.MSGPlusException
import com.ixletor.vstb7.analytics.model.UserError

internal fun Throwable.toUserError(errorDescription: String): UserError {
    val exception = this as? MSGPlusException
    // For other throwables the code is empty and the message is the throwable's own, or empty if
    // it has none.
    return UserError(
        exception?.code.orEmpty(),
        exception?.message ?: this.message.orEmpty(),
        errorDescription,
    )
}
