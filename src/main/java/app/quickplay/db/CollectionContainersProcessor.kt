/*
 * Fetches the containers of one storefront tab from the Quickplay API and maps them into page
 * items wrapped in a FetchResult. Callers build a ContainersArguments through createArguments and
 * pass it to process, which requests containers by storefront id, tab id and the location's zone.
 * An unset header code, a mapping failure or any thrown exception becomes a Failure instead of
 * propagating. Only coroutine cancellation escapes as an exception.
 */
package app.quickplay.db

import app.di3.QuickPlayApi
import app.extensions.isUnsetCode
import app.network.error.RequestType
import app.quickplay.mapper.toContainers
import app.quickplay.mapper.errorsFromHeader
import com.velnevan.microservice_network.dto.quickplay.response.CollectionContainersResponseDto
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import device.DeviceType2
import java.util.concurrent.CancellationException

public class CollectionContainersProcessor(private val quickplayApi: QuickPlayApi) {
    public data class ContainersArguments(
        public val storefrontId: String,
        public val tabId: String,
        public val location: Location,
        public val imageResizeBaseUrl: String,
        public val deviceType: DeviceType2
    ) {
        override fun toString(): String =
            "Arguments(storefrontId=$storefrontId, tabId=$tabId, location=$location, imageResizeBaseUrl=$imageResizeBaseUrl, deviceType=$deviceType)"
    }

    /**
     * Builds the Failure cause for an unset header code, carrying the header's errors and a
     * message naming storefront, tab and zone as "storefrontId/tabId (zone)".
     */
    private fun containersError(response: CollectionContainersResponseDto, args: ContainersArguments): MSGPlusException.Network.Quickplay {
        return MSGPlusException.Network.Quickplay(
            request = RequestType.STOREFRONT_CONTAINERS,
            errors = response.header.errorsFromHeader(),
            message = "Cannot get collection containers for: ${args.storefrontId}/${args.tabId} (${args.location.zone})"
        )
    }

    public fun createArguments(
        storefrontId: String,
        tabId: String,
        location: Location,
        imageResizeBaseUrl: String,
        deviceType: DeviceType2
    ): CollectionContainersProcessor.ContainersArguments {
        return CollectionContainersProcessor.ContainersArguments(
            storefrontId = storefrontId,
            tabId = tabId,
            location = location,
            imageResizeBaseUrl = imageResizeBaseUrl,
            deviceType = deviceType
        )
    }

    public suspend fun process(argument: CollectionContainersProcessor.ContainersArguments): FetchResult {
        return try {
            val dto = quickplayApi.getTabCollectionContainers(argument.storefrontId, argument.tabId, argument.location.zone)

            if (dto.header.isUnsetCode())
                FetchResult.Failure(containersError(dto, argument))
            else {
                // Mapping errors are caught here and returned straight out of process as a
                // Failure, so they never reach the outer catch.
                val containers = runCatching {
                    dto.data.toContainers(argument.imageResizeBaseUrl, argument.deviceType)
                }.getOrElse {
                    return FetchResult.Failure(it)
                }

                FetchResult.Success(containers)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops rather than being reported
            // as a failed fetch.
            if (e is CancellationException) {
                throw e
            }
            FetchResult.Failure(e)
        }
    }
}
