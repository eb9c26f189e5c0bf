/*
 * Requests a new device activation code from the injected API and turns every outcome except
 * coroutine cancellation into an ActivationResult instead of throwing. Callers build an Arguments
 * with createArguments, then pass it to the suspending process. process checks the token and calls
 * the API, adding the device name and type held by the constructor. A thrown exception, a failing
 * response code or a missing code each become Error.
 */
package rgh.device

import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import rgh.activation.ActivationResult
import device.DeviceType2
import app.ralnevo.mapper.ErrorMapper
import app.di3.RalnevoApi
import app.network.error.RequestType

class PostGenerateDeviceActivationCodeProcessor(
    private val ralnevoApi: RalnevoApi,
    private val deviceType: DeviceType2,
    private val deviceName: String,
) {
    fun createArguments(
        accessToken: String,
        deviceId: String,
        uniqueId: String,
    ): Arguments {
        return Arguments(
            accessToken = accessToken,
            deviceId = deviceId,
            uniqueId = uniqueId,
        )
    }

    suspend fun process(argument: Arguments): ActivationResult {
        val accessToken = argument.accessToken
        val tveDeviceId = argument.deviceId
        val uniqueId = argument.uniqueId

        // An empty token returns before any network call is made; a token made only of spaces
        // still passes this check.
        if (accessToken.isEmpty()) return ActivationResult.Error(MSGPlusException.Account.MissingAccessToken)

        val response = try {
            ralnevoApi.generateDeviceActivationCode(
                accessToken = accessToken,
                deviceId = tveDeviceId,
                uniqueId = uniqueId,
                deviceName = deviceName,
                deviceType = deviceType,
            )
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation propagates; without this branch, the general
            // Exception catch below would swallow it and report a network error.
            throw exception
        } catch (exception: Exception) {
            return ActivationResult.Error(
                MSGPlusException.Network.Ralnevo(RequestType.GET_DEVICE_DETAILS, emptyMap(), cause = exception)
            )
        }

        // A response code of exactly "0" is treated as a failure, and the response message is
        // turned into the error map; any other value falls through to the activation code check.
        if (response.message.responseCode == "0") {
            return ActivationResult.Error(
                MSGPlusException.Network.Ralnevo(
                    RequestType.GET_DEVICE_DETAILS,
                    ErrorMapper.toErrorMap(response.message),
                    cause = Throwable(),
                )
            )
        }

        // A null activation code in an otherwise accepted response becomes the
        // GenerateDeviceActivationCode error instead of a Success.
        return response.message.activationCode
            ?.let { activationCode ->
                ActivationResult.Success(activationCode)
            } ?: ActivationResult.Error(MSGPlusException.Account.GenerateDeviceActivationCode)
    }

    data class Arguments(
        val accessToken: String,
        val deviceId: String,
        val uniqueId: String,
    )
}
