package rgh.favorites

import com.velnevan.model.exception.MSGPlusException
import app.network.error.RequestType
import app.result2.Result2

/**
 * Wraps the Ralnevo error map as an add/remove favorites failure; the default Throwable records
 * this call's stack.
 */
fun addRemoveFavoritesFailure(errors: Map<String, String>, throwable: Throwable = Throwable()) = Result2.Error(
	MSGPlusException.Network.Ralnevo(
		request = RequestType.ADD_REMOVE_FAVORITES,
		errors = errors,
		cause = throwable,
	)
)
