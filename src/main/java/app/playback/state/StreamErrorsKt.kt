/*
 * Follows an error and its nested internalError chain, looking for one code; the public check
 * searches for 17609.
 */
package app.playback.state

private fun ComponentError?.hasComponentErrorCode(value: Int): Boolean {
    var error: ComponentError? = this

    while (error != null) {
        if (error.componentErrorCode == value) return true
        error = error.internalError
    }

    return false
}

fun ComponentError.isConcurrentStreamError(): Boolean = hasComponentErrorCode(value = 17609)
