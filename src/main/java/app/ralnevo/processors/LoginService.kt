/*
 * Calls the access-token endpoint with the given credentials plus the device type and name fixed
 * at construction, then has SignInMapper turn the answer into a LoginResult. Thrown exceptions and
 * responses flagged as failed both become failures rather than throws.
 */
package app.ralnevo.processors

import app.di3.RalnevoApi
import app.ralnevo.mapper.SignInMapper
import app.ralnevo.mapper.toErrorMap
import device.DeviceType2 as DeviceType
import java.util.concurrent.CancellationException

/** Signs a customer in with the account backend and maps the answer to a [LoginResult]. */
class LoginService(
    private val ralnevoApi: RalnevoApi,
    private val deviceType: DeviceType,
    private val deviceName: String,
) {

    data class Arguments(val username: String, val password: String, val uniqueId: String)

    fun createArguments(username: String, password: String, uniqueId: String): Arguments =
        Arguments(username, password, uniqueId)

    suspend fun process(argument: Arguments): LoginResult {
        val response = try {
            ralnevoApi.getAccessToken(argument.username, argument.password, argument.uniqueId, deviceName, deviceType)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A thrown error becomes a failure with an empty server error map.
            return SignInMapper.toFailure(emptyMap(), e)
        }
        // A response code of "0" marks a failed request
        return if (response.message.responseCode == "0") {
            // The server's message is turned into an error map for the failure.
            SignInMapper.toFailure(response.message.toErrorMap())
        } else {
            SignInMapper.toSignIn(response)
        }
    }
}
