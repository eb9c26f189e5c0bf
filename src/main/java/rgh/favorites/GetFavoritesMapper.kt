/*
 * Builds get-favorites results: an error result that wraps the server's error map, or a success
 * result that holds the favorite team ids.
 */
package rgh.favorites

import com.velnevan.microservice_network.dto.ralnevo.response.favorites.GetFavoritesResponseDto
import com.velnevan.model.exception.MSGPlusException
import app.network.error.RequestType
import app.result2.TeamIdsResult

fun getFavoritesFailure(errors: Map<String, String>, throwable: Throwable = Throwable()) = TeamIdsResult.Error(
	MSGPlusException.Network.Ralnevo(
		RequestType.GET_FAVORITES,
		errors,
		cause = throwable,
	)
)

/**
 * A null favorites block gives a success with an empty list, so callers cannot tell "no favorites"
 * apart from "no favorites data".
 */
fun GetFavoritesResponseDto.toFavoritesResult(): TeamIdsResult.Success = TeamIdsResult.Success(message.favorites?.favoriteTeams ?: emptyList())
