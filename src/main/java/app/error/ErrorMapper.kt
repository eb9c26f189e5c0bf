package app.error

import app.content.ErrorKind
import com.velnevan.model.exception.MSGPlusConnectivityException
import com.velnevan.model.exception.MSGPlusException

object ErrorMapper {
    /** The first MSGPlusException in the cause chain, or null when there is none. */
    fun toMsgPlusException(throwable: Throwable?): MSGPlusException? =
        generateSequence(throwable) { it.cause.takeIf { cause -> cause !== it } }
            .filterIsInstance<MSGPlusException>()
            .firstOrNull()

    /** The text of the first MSGPlusException in the cause chain, shown after the message. */
    fun getErrorDetail(throwable: Throwable?): String? = toMsgPlusException(throwable)?.message

    /** Whether a lost connection caused the failure. */
    fun isConnectivityIssue(throwable: Throwable?): Boolean = mapToErrorKind(throwable) == ErrorKind.ConnectionKind
}

/** A failure caused by a lost connection maps to ConnectionKind, anything else to GeneralKind. */
fun mapToErrorKind(throwable: Throwable?): ErrorKind =
    if (generateSequence(throwable) { it.cause.takeIf { cause -> cause !== it } }
            .any { it is MSGPlusConnectivityException }
    ) ErrorKind.ConnectionKind else ErrorKind.GeneralKind
