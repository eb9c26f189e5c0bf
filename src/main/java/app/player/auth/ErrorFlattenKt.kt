/*
 * Maps error codes to messages for the nested internal errors below the receiver, not the receiver
 * itself. A maxDepth of 2 keeps at most two levels, and a repeated code keeps the deeper message.
 */
package app.player.auth

import com.ixletor.vstb7.error.Error

internal fun Error.flattenErrors(
    maxDepth: Int = 2
): Map<String, String> {
    val errors = mutableMapOf<String, String>()
    var currentError = internalError
    var depth = 0

    while (currentError != null && depth < maxDepth) {
        errors[currentError.errorCode.toString()] = currentError.errorMessage
        currentError = currentError.internalError
        depth++
    }
    return errors.toMap()
}
