/*
 * Both error builders wrap a network exception tagged as the device-details request, with the
 * thrown exception as cause in one and without a cause in the other. A success carries the TVE
 * link code of the listed device whose serial equals the given id.
 */
package rgh.devicemapper

import app.network.error.RequestType
import com.velnevan.microservice_network.dto.ralnevo.response.devicedetails.GetDeviceDetailsResponseDto
import com.velnevan.model.exception.MSGPlusException
import rgh.activation.TveLinkResult

/** Maps the device-details answer to a [TveLinkResult]. */
object DeviceResultMapper {

    fun fromThrowable(errorMap: Map<String, String>, exception: Throwable): TveLinkResult =
        TveLinkResult.Error(MSGPlusException.Network.Ralnevo(RequestType.GET_DEVICE_DETAILS, errorMap, cause = exception))

    fun fromErrorMap(errorMap: Map<String, String>): TveLinkResult =
        TveLinkResult.Error(MSGPlusException.Network.Ralnevo(RequestType.GET_DEVICE_DETAILS, errorMap))

    fun fromDto(dto: GetDeviceDetailsResponseDto, deviceId: String): TveLinkResult =
        TveLinkResult.Success(dto.message.deviceDetails.firstOrNull { it.serial == deviceId }?.tveLinkCode)
}
