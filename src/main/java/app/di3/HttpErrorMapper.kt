/*
 * Decodes an HTTP error body into a caller-chosen type with kotlinx.serialization, and throws an
 * HttpError with the status code when the body is null, blank or fails to decode.
 */
package app.di3

import app.extensions.requestUrl
import app.extensions.errorMessage
import com.velnevan.model.exception.MSGPlusException
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import retrofit2.HttpException

/**
 * Unknown keys are ignored, so extra fields in an error body don't fail decoding.
 */
private val json = Json {
    ignoreUnknownKeys = true
}

private fun <T> HttpException.mapErrorBody(type: KType): T {
    val error = this.errorMessage()
    return if (error.isNullOrBlank()) {
        throw MSGPlusException.General.HttpError(
            errorCode = this.code(),
            message = "Error body is null or blank for request: ${this.requestUrl()}",
            cause = this,
        )
    } else {
        try {
            @Suppress("UNCHECKED_CAST")
            val serializer = serializer(type) as KSerializer<T>
            json.decodeFromString(serializer, error)
        } catch (ex: Exception) {
            // Any decoding failure, including a missing serializer for type, is rethrown as
            // HttpError with the HttpException as cause, not ex.
            throw MSGPlusException.General.HttpError(
                errorCode = this.code(),
                message = "Serialization issue: ${ex.message} for request:${this.requestUrl()}",
                cause = this,
            )
        }
    }
}

fun mapHttpErrorBody(httpException: HttpException, type: KType): Any? {
    return httpException.mapErrorBody(type)
}
