/*
 * Fetches the device details list for one device id and checks that the entry for that id carries
 * a link code before mapping the response to a TveLinkResult. process rejects an empty token and
 * hands thrown exceptions and a "0" response code to DeviceResultMapper. It then runs three checks
 * in order: an empty list, no entry whose serial equals the device id, and a matching entry with
 * an empty tveLinkCode. Only when all three pass is the whole response given to
 * DeviceResultMapper.fromDto along with the device id.
 */
package rgh.device

import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import rgh.activation.TveLinkResult
import rgh.devicemapper.DeviceResultMapper
import app.ralnevo.mapper.ErrorMapper
import app.di3.RalnevoApi

class PostGetDeviceDetailsProcessor(
    private val ralnevoApi: RalnevoApi,
) {
    fun createArguments(
        accessToken: String,
        deviceId: String,
    ): Arguments = Arguments(
        deviceId = deviceId,
        accessToken = accessToken,
    )

    suspend fun process(
        argument: Arguments,
    ): TveLinkResult {
        val accessToken = argument.accessToken

        if (accessToken.isEmpty()) {
            return TveLinkResult.Error(MSGPlusException.Account.MissingAccessToken)
        }

        val response = try {
            ralnevoApi.getDeviceDetails(
                accessToken = accessToken,
                deviceId = argument.deviceId,
            )
        } catch (exception: CancellationException) {
            // Rethrown so cancellation is not mapped to an error result by fromThrowable.
            throw exception
        } catch (exception: Exception) {
            return DeviceResultMapper.fromThrowable(
                errorMap = emptyMap(),
                exception = exception,
            )
        }

        if (response.message.responseCode == "0") {
            return DeviceResultMapper.fromErrorMap(
                errorMap = ErrorMapper.toErrorMap(response.message),
            )
        }

        val deviceDetails = response.message.deviceDetails

        if (deviceDetails.isEmpty()) {
            return TveLinkResult.Error(
                MSGPlusException.Account.DeviceDetails(
                    "Empty device details list."
                )
            )
        }

        // Matching uses exact equality between serial and the caller's deviceId, so a missing
        // device in a non-empty list gets its own message.
        if (deviceDetails.none { it.serial == argument.deviceId }) {
            return TveLinkResult.Error(
                MSGPlusException.Account.DeviceDetails(
                    "No device on device details list."
                )
            )
        }

        // Only the empty string is rejected, so a code made of spaces passes. If the serial
        // appears more than once, one matching entry with an empty code is enough to fail.
        if (deviceDetails.any { it.serial == argument.deviceId && it.tveLinkCode == "" }) {
            return TveLinkResult.Error(
                MSGPlusException.Account.DeviceDetails(
                    "Tve Link Code is blank."
                )
            )
        }

        return DeviceResultMapper.fromDto(
            dto = response,
            deviceId = argument.deviceId,
        )
    }

    data class Arguments(
        val accessToken: String,
        val deviceId: String,
    )
}
