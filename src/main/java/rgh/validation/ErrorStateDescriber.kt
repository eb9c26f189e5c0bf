/*
 * Maps playback error states to localized message strings, optionally followed by an error code in
 * parentheses. describeState picks a string resource by error type, and by failure type or
 * category for engine and authorization errors. buildErrorCode starts from the state's errorPrefix
 * and, for those two types, appends a chain of component error codes. The composable wrapper
 * caches the text per state and line-break flag.
 */
package rgh.validation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalInspectionMode
import rgh.failure.ErrorCategory
import rgh.failure.FailureType
import app.playback.state.ComponentError
import app.playback.state.PlaybackState2.PlaybackError2
import com.pelveria.msggo.R
import app.strings.StringResources

/**
 * errorCodeInNewLine puts the parenthesized code after a line break instead of after a space.
 */
fun describeState(state: PlaybackError2, errorCodeInNewLine: Boolean = false): String {

    return when (state) {

        PlaybackError2.NoNetwork -> {
            formatMessage(state, errorCodeInNewLine, R.string.error_no_network, state.buildErrorCode())
        }

        is PlaybackError2.EngineError -> {
            // Connection and unreachable-endpoint failures show the no-network text with no code,
            // even when a prefix exists.
            when (state.componentError.type) {
                FailureType.NetworkConnectionFailure ->
                    formatMessage(state, errorCodeInNewLine, R.string.error_no_network, null)

                FailureType.NetworkEndPointUnreachable ->
                    formatMessage(state, errorCodeInNewLine, R.string.error_no_network, null)

                FailureType.InsecureDevice ->
                    formatMessage(state, errorCodeInNewLine, R.string.error_insecure_device, state.buildErrorCode())

                else -> formatMessage(state, errorCodeInNewLine, R.string.error_generic, state.buildErrorCode())
            }
        }

        is PlaybackError2.ConcurrentStreamLimitReached -> {
            formatMessage(state, errorCodeInNewLine, R.string.error_concurrent_streams, state.buildErrorCode())
        }

        is PlaybackError2.AuthorizationFailed -> {
            // Authorization failures choose between network, server or generic text by category,
            // and all of them keep the code.
            when (state.componentError.category) {
                ErrorCategory.NETWORK -> {
                    formatMessage(state, errorCodeInNewLine, R.string.error_no_network, state.buildErrorCode())
                }

                ErrorCategory.SERVER -> {
                    formatMessage(state, errorCodeInNewLine, R.string.error_server, state.buildErrorCode())
                }

                else -> {
                    formatMessage(state, errorCodeInNewLine, R.string.error_generic, state.buildErrorCode())
                }
            }
        }

        else -> {
            formatMessage(state, errorCodeInNewLine, R.string.error_generic, state.buildErrorCode())
        }
    }
}

@Composable
fun PlaybackError2.describeStateComposable(errorCodeInNewLine: Boolean): String {

    // When the composition-local flag is set, only the generic message is resolved through the composition
    val useStringResource = LocalInspectionMode.current
    return if (useStringResource) {
        // The code is built and placed exactly as formatMessage does, but it always follows the
        // generic text, whatever the error type.
        val errorCode = buildErrorCode()
        stringResource(R.string.error_generic) + if (errorCode == null) {
            ""
        } else {
            (if (errorCodeInNewLine) '\n' else ' ') + "(" + errorCode + ")"
        }
    } else {
        // Keyed on the state and the flag, so describeState runs again only when one of them
        // changes.
        remember(this, errorCodeInNewLine) {
            describeState(this, errorCodeInNewLine)
        }
    }
}

/**
 * A null errorCode leaves the message text alone.
 */
private fun formatMessage(
    state: PlaybackError2,
    errorCodeInNewLine: Boolean,
    messageId: Int,
    errorCode: String?
): String =
    StringResources.getString(messageId) + if (errorCode == null) {
        ""
    } else {
        (if (errorCodeInNewLine) '\n' else ' ')
            .plus("(")
            .plus(errorCode)
            .plus(")")
    }

/**
 * Appends the prefix, then this error's own segment, then at most nestedErrorMaxLevel internal
 * causes. With the default of 3, a chain of five errors gives the prefix plus four segments, and
 * the deepest error is dropped.
 */
private fun ComponentError.buildErrorChain(prefix: String?, nestedErrorMaxLevel: Int = 3): String {

    return buildString {
        append(prefix)
        appendErrorCode(this@buildErrorChain)
        var currentCause = this@buildErrorChain.internalError
        var level = 0
        while (currentCause != null && level < nestedErrorMaxLevel) {
            appendErrorCode(currentCause)
            currentCause = currentCause.internalError
            level++
        }
    }
}

/**
 * A null errorPrefix yields null, so no code is shown.
 */
private fun PlaybackError2.buildErrorCode(): String? {
    return when (this) {
        is PlaybackError2.EngineError -> errorPrefix?.let { componentError.buildErrorChain(it) }
        is PlaybackError2.AuthorizationFailed -> errorPrefix?.let { componentError.buildErrorChain(it) }
        else -> errorPrefix
    }
}

/**
 * Each segment reads -<category prefix>#<errorCode>_<componentErrorCode>. For example, prefix P
 * with codes 5 and 12 gives -P#5_12.
 */
private fun StringBuilder.appendErrorCode(componentError: ComponentError) {
    append("-")
    append(componentError.category.prefix)
    append("#")
    append(componentError.errorCode)
    append("_")
    append(componentError.componentErrorCode)
}
