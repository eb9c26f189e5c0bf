package rgh.validation

import rgh.errors.ErrorMapper
import com.pelveria.msggo.R
import app.strings.StringResources

fun getErrorMessage(throwable: Throwable, message: Int, checkIsConnectivityIssue: Boolean): String {
    val errorDetail: String? = ErrorMapper.getErrorDetail(throwable)
    // The connectivity message replaces everything, but only when requested; a blank detail is
    // dropped so no empty parentheses appear.
    return if (checkIsConnectivityIssue && ErrorMapper.isConnectivityIssue(throwable)) {
        StringResources.getString(R.string.error_no_network)
    } else if (errorDetail == null || errorDetail.isBlank()) {
        resolveMessage(message)
    } else {
        resolveMessage(message) + " (" + errorDetail + ")"
    }
}

private fun resolveMessage(message: Int): String = StringResources.getString(message)
