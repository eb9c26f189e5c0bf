package rgh.logout

import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import app.di3.RalnevoApi
import app.ralnevo.mapper.toErrorMap
import app.network.error.RequestType

/**
 * Logs the current session out through the Ralnevo API, turning one response code into an
 * exception.
 */
class PostLogOutUserProcessor(
    private val ralnevoApi: RalnevoApi
) {

    suspend fun process(argument: Token.Access) {
        val token = Token.tokenWithAuthType(argument)
        val logOutUserResponse = ralnevoApi.logOutUser(token)

        // Same check as the all-devices logout: "0" throws with the message's error map.
        if (logOutUserResponse.message.responseCode == "0") {
            throw MSGPlusException.Network.Ralnevo(
                request = RequestType.LOGOUT,
                errors = logOutUserResponse.message.toErrorMap()
            )
        }
    }
}
