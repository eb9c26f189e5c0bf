/*
 * Maps a MSGPlusException to one code-to-message entry; other throwables give an empty map.
 */
package app.network.error

import com.velnevan.model.exception.MSGPlusException

fun Throwable.getErrorMap(): Map<String, String> {
    return when (this) {
        is MSGPlusException -> mapOf(code to message)
        else -> emptyMap()
    }
}
