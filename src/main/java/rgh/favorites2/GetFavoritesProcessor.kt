/*
 * Fetches the favorite team ids in the same steps as the add/remove processor. A blank token or a
 * thrown exception fails with an empty error map, code "0" maps the message to errors, and any
 * other code converts the response.
 */
package rgh.favorites2

import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import app.di3.RalnevoApi
import rgh.favorites.getFavoritesFailure
import rgh.favorites.toFavoritesResult
import app.ralnevo.mapper.toErrorMap
import app.result2.TeamIdsResult

class GetFavoritesProcessor(private val ralnevoApi: RalnevoApi) {

    data class Arguments(val accessToken: String)

    fun createArguments(accessToken: String): Arguments {
        return Arguments(accessToken)
    }

    suspend fun process(argument: Arguments): TeamIdsResult {
        if (argument.accessToken.isBlank()) {
            return getFavoritesFailure(
                emptyMap(),
                MSGPlusException.Account.MissingAccessToken
            )
        }

        val apiResponse = try {
            ralnevoApi.getFavorites(argument.accessToken)
        } catch (e: CancellationException) {
            // Cancellation must escape the catch-all below so that the calling coroutine actually
            // stops.
            throw e
        } catch (e: Exception) {
            return getFavoritesFailure(emptyMap(), e)
        }

        val message = apiResponse.message
        // A response code of "0" marks a failed request
        return if (message.responseCode != "0") {
            // The whole response, not just its message, is converted into the result.
            apiResponse.toFavoritesResult()
        } else {
            val mappedMessage = message.toErrorMap()
            getFavoritesFailure(mappedMessage)
        }
    }
}
