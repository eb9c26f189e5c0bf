/*
 * Fetches a contact through the API with an access token and turns every outcome into a
 * ContactResult. A blank token is rejected before any call. Otherwise the API response or the
 * thrown exception is carried in a Result, then mapped on the response code, and failures fall
 * back to an error.
 */
package app.contact2

import app.contact.toContactError
import app.contact.toContactSuccess
import app.di3.RalnevoApi
import app.ralnevo.mapper.toErrorMap
import com.velnevan.microservice_network.dto.ralnevo.response.GetContactResponseDto
import com.velnevan.model.exception.MSGPlusException
import contact.ContactResult
import java.util.concurrent.CancellationException

class GetContactProcessor(
    private val ralnevoApi: RalnevoApi,
) {
    data class Arguments(
        val accessToken: String,
    )

    fun createArguments(
        accessToken: String
    ): Arguments {
        return Arguments(
            accessToken = accessToken,
        )
    }

    suspend fun getContact(argument: Arguments): ContactResult {
        if (argument.accessToken.isBlank()) {
            return ContactResult.ContactError(
                MSGPlusException.Account.MissingAccessToken
            )
        }

        return try {
            Result.success(
                ralnevoApi.getContact(argument.accessToken)
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that the coroutine stops, instead of turning into a
            // contact error.
            if (e is CancellationException) {
                throw e
            }
            // Any other exception reaches getOrElse and gives an error with an empty map.
            Result.failure(e)
        }.map { response: GetContactResponseDto ->
            if (response.message.responseCode != "0") {
                response.toContactSuccess()
            } else {
                toContactError(response.message.toErrorMap())
            }
        }.getOrElse { error ->
            toContactError(emptyMap(), error)
        }
    }
}
