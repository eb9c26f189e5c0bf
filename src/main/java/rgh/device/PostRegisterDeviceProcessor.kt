/*
 * Registers a device with the injected API using an activation code and reduces the outcome to
 * ActivationOutcome.Success or Error. After createArguments builds the Arguments, process rejects
 * an empty token. A thrown exception or a "0" response code is mapped to a network error.
 * Otherwise process reports Success without reading any other field of the response.
 */
package rgh.device

import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import rgh.activation.ActivationOutcome
import app.ralnevo.mapper.ErrorMapper
import app.di3.RalnevoApi
import app.network.error.RequestType

class PostRegisterDeviceProcessor(
    private val ralnevoApi: RalnevoApi,
) {
    fun createArguments(
        accessToken: String,
        activationCode: String,
    ): Arguments {
        return Arguments(
            accessToken = accessToken,
            activationCode = activationCode,
        )
    }

    suspend fun process(
        argument: Arguments,
    ): ActivationOutcome {
        val accessToken = argument.accessToken
        val deviceActivationCode = argument.activationCode

        if (accessToken.isEmpty()) return ActivationOutcome.Error(MSGPlusException.Account.MissingAccessToken)

        val response = try {
            ralnevoApi.registerDevice(
                accessToken = accessToken,
                activationCode = deviceActivationCode,
            )
        } catch (exception: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being reported as a failed
            // registration.
            throw exception
        } catch (exception: Exception) {
            return ActivationOutcome.Error(
                MSGPlusException.Network.Ralnevo(RequestType.GET_DEVICE_DETAILS, emptyMap(), cause = exception)
            )
        }

        // Any response code other than "0" counts as success. The activation code is not checked
        // locally, so an empty one is sent to the API unchanged.
        return if (response.message.responseCode == "0") {
            ActivationOutcome.Error(
                MSGPlusException.Network.Ralnevo(
                    RequestType.GET_DEVICE_DETAILS,
                    ErrorMapper.toErrorMap(response.message),
                    cause = Throwable(),
                )
            )
        } else {
            ActivationOutcome.Success
        }
    }

    data class Arguments(
        val accessToken: String,
        val activationCode: String,
    )
}
