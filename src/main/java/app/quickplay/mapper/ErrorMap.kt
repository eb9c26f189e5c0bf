/*
 * Collects header errors into a code-to-description map, with missing values as empty strings; for
 * a repeated code, the last description wins.
 */
package app.quickplay.mapper

import com.velnevan.microservice_network.dto.quickplay.model.HeaderDto

fun HeaderDto?.errorsFromHeader(): Map<String, String> {
    val result = mutableMapOf<String, String>()
    this?.errors?.forEach { error ->
        result[error.code ?: ""] = error.description ?: ""
    }
    return result
}
