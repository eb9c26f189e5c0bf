/*
 * Sends one request that both adds and removes favorite teams. It returns Success unless the token
 * is blank, the call throws or the response code is "0"; each of those cases yields a failure
 * result.
 */
package rgh.favorites2

import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import app.di3.RalnevoApi
import rgh.favorites.addRemoveFavoritesFailure
import app.ralnevo.mapper.toErrorMap
import app.result2.Result2 as FavoritesUpdateResult

class AddOrRemoveFavoriteTeamsProcessor(private val ralnevoApi: RalnevoApi) {

    data class Arguments(
        val accessToken: String,
        val teamsToRemove: List<String>,
        val teamsToAdd: List<String>
    )

    fun createArguments(
        accessToken: String,
        teamsToRemove: List<String>,
        teamsToAdd: List<String>
    ): Arguments {
        return Arguments(accessToken, teamsToRemove, teamsToAdd)
    }

    /**
     * Each failure path returns early, so a blank token makes no network call at all.
     */
    suspend fun process(argument: Arguments): FavoritesUpdateResult {
        if (argument.accessToken.isBlank()) {
            return addRemoveFavoritesFailure(
                emptyMap(),
                MSGPlusException.Account.MissingAccessToken
            )
        }

        val apiResponse = try {
            // The API takes additions before removals, which is the reverse of the order in
            // Arguments.
            ralnevoApi.updateFavorites(
                argument.accessToken,
                argument.teamsToAdd,
                argument.teamsToRemove
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a failed
            // update.
            throw e
        } catch (e: Exception) {
            // No response message exists here, so the error map is empty.
            return addRemoveFavoritesFailure(emptyMap(), e)
        }
        val message = apiResponse.message
        // A response code of "0" marks a failed request
        return if (message.responseCode != "0") {
            FavoritesUpdateResult.Success
        } else {
            val mappedMessage = message.toErrorMap()
            addRemoveFavoritesFailure(mappedMessage)
        }
    }
}
