/*
 * Asks the API to disconnect the TVE account for a token and device and maps the result to an
 * AuthOutcome. A missing token, a thrown exception, an error response and a success each take
 * their own path.
 */
package app.norrinor

import adobe.auth.AuthOutcome
import app.di3.RalnevoApi
import rgh.ralnevo.createDisconnectResult
import rgh.ralnevo.toDisconnectResult
import app.ralnevo.mapper.ErrorMapper
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class PostDisconnectTveAccountProcessor(private val api: RalnevoApi) {

    data class Arguments(val accessToken: String, val deviceId: String)

    fun createArguments(accessToken: String, deviceId: String): Arguments {
        return Arguments(accessToken = accessToken, deviceId = deviceId)
    }

    suspend fun process(args: Arguments): AuthOutcome {
        // An empty token fails at once, before any network call.
        if (args.accessToken.isEmpty()) {
            return AuthOutcome.FailureOutcome(MSGPlusException.Account.MissingAccessToken)
        }
        val response = try {
            api.disconnectTveAccount(args.accessToken, args.deviceId)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            return createDisconnectResult(emptyMap(), e)
        }
        // A response code of "0" marks a failed request
        return if (response.message.responseCode == "0") {
            val error = ErrorMapper.toErrorMap(response.message)
            createDisconnectResult(error)
        } else {
            response.toDisconnectResult()
        }
    }
}
