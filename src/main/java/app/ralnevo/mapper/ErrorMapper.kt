/*
 * Flattens a possibly null error response into a map from code to message, usable directly or
 * through the nullable extension.
 */
package app.ralnevo.mapper

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto

internal object ErrorMapper {

    fun toErrorMap(dto: ErrorResponseMessageDto?): Map<String, String> = buildMap {
        dto?.failureMessage?.forEach { error ->
            val errorCode = error.code ?: ""
            val errorMessage = error.message ?: ""
            // Missing codes or messages become empty strings, and a repeated code keeps the last
            // message seen.
            put(errorCode, errorMessage)
        }
    }
}

internal fun ErrorResponseMessageDto?.toErrorMap(): Map<String, String> = ErrorMapper.toErrorMap(this)
