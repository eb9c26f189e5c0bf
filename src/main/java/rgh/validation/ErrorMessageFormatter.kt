/*
 * Turns a throwable into a user-facing message: the no-network text when clientError is set and
 * the error is a connectivity issue, otherwise the default text with any non-blank mapped detail
 * appended.
 */
package rgh.validation

import app.error.ErrorMapper
import com.pelveria.msggo.R
import app.strings.StringResources

object ErrorMessageFormatter {
fun getErrorMessage(error: Throwable, defaultMessageId: Int, clientError: Boolean): String {
    val throwable = error
    val message = defaultMessageId
    val checkIsConnectivityIssue = clientError
    val errorDetail: String? = ErrorMapper.getErrorDetail(throwable)
    return if (checkIsConnectivityIssue && ErrorMapper.isConnectivityIssue(throwable)) {
        StringResources.getString(R.string.error_no_network)
    } else if (errorDetail == null || errorDetail.isBlank()) {
        resolveMessage(message)
    } else {
        // For example, the detail "timeout" gives "<default text> (timeout)".
        resolveMessage(message) + " (" + errorDetail + ")"
    }
}

private fun resolveMessage(message: Int): String = StringResources.getString(message)
}
