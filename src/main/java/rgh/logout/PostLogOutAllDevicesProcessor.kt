package rgh.logout

import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import app.di3.RalnevoApi
import app.ralnevo.mapper.toErrorMap
import app.network.error.RequestType

/**
 * Logs the user out on every device through the Ralnevo API, turning one response code into an
 * exception.
 */
class PostLogOutAllDevicesProcessor(
    private val ralnevoApi: RalnevoApi,
) {

    suspend fun process(argument: Token.Access) {
        val token = Token.tokenWithAuthType(argument)
        val logOutUserResponse = ralnevoApi.logOutAllDevices(token)

        // A message code of "0" is raised as an error carrying the response message's error map.
        if (logOutUserResponse.message.responseCode == "0") {
            throw MSGPlusException.Network.Ralnevo(
                request = RequestType.LOGOUT_ALL_DEVICES,
                errors = logOutUserResponse.message.toErrorMap()
            )
        }
    }
}
