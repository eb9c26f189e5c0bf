/*
 * Tests whether a throwable is a Ralnevo network exception whose error-map keys include a code
 * from the first or second list.
 */
package app.user.util

import com.velnevan.model.exception.MSGPlusException

/**
 * Each list is built once, on first use, and then reused.
 */
private val firstErrorCodes by lazy { buildFirstErrorCodes() }
private val secondErrorCodes by lazy { buildSecondErrorCodes() }

private fun buildFirstErrorCodes(): List<String> = listOf(
    "20003",
    "eV2767"
)

private fun buildSecondErrorCodes(): List<String> = listOf(
    "111111111",
    "eV2124"
)

internal fun Throwable.hasSecondErrorCode(): Boolean {
    // Any throwable that is not a Ralnevo yields false; only the map's keys are matched, never its
    // values.
    return (this as? MSGPlusException.Network.Ralnevo)?.let {
        it.errors.keys.any { errorCode ->
            secondErrorCodes.contains(errorCode)
        }
    } ?: false
}

internal fun Throwable.hasFirstErrorCode(): Boolean {
    return (this as? MSGPlusException.Network.Ralnevo)?.let {
        it.errors.keys.any { errorCode ->
            firstErrorCodes.contains(errorCode)
        }
    } ?: false
}
