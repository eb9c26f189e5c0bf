/*
 * Tells whether a throwable is the imported network exception subtype and has at least one error
 * key that is in a fixed list of allowed codes.
 */
package rgh.errors

import com.velnevan.model.exception.MSGPlusException

fun Throwable.containsAllowedError(): Boolean {
    return this is MSGPlusException.Network.Quickplay &&
        errors.keys.any { it in allowedCodes }
}

private val allowedCodes: List<String> by lazy { buildAllowedCodes() }

private fun buildAllowedCodes(): List<String> = listOf(
    "40251709"
)
