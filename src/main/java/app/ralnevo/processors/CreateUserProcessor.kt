/*
 * Registers a new user account through RalnevoApi.createUser and returns the tokens from the
 * reply. The device type and device name are fixed when the processor is built. The username,
 * password and unique id come in with each call's Arguments. Unlike the purchase processors, it
 * reports failure by throwing rather than by returning a result value.
 */
package app.ralnevo.processors

import app.di3.RalnevoApi
import device.DeviceType2 as DeviceType
import app.ralnevo.mapper.toErrorMap
import app.ralnevo.mapper.toTokens
import app.network.error.RequestType
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException

class CreateUserProcessor(
    private val ralnevoApi: RalnevoApi,
    private val deviceType: DeviceType,
    private val deviceName: String
) {

    data class Arguments(
        val username: String,
        val password: String,
        val uniqueId: String
    )

    fun createArguments(
        username: String,
        password: String,
        uniqueId: String
    ): Arguments =
        Arguments(
            username = username,
            password = password,
            uniqueId = uniqueId
        )

    suspend fun process(argument: Arguments): List<Token> {
        /**
         * Exceptions from this call, including cancellation, are not caught here and reach the
         * caller unchanged.
         */
        val response = ralnevoApi.createUser(
            username = argument.username,
            password = argument.password,
            uniqueId = argument.uniqueId,
            deviceName = deviceName,
            deviceType = deviceType
        )
        // A response code of "0" marks a failed request
        if (response.message.responseCode == "0") {
            // A "0" response code becomes a Ralnevo network exception tagged SIGN_UP that carries
            // the server's error map, so no tokens are returned.
            throw MSGPlusException.Network.Ralnevo(
                request = RequestType.SIGN_UP,
                errors = response.message.toErrorMap()
            )
        }
        return response.toTokens()
    }
}
