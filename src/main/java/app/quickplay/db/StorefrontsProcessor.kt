/*
 * Loads the storefront list for a location zone from the Quickplay API and maps it to Storefront
 * models. Callers build StorefrontsArguments through createArguments, then call fetchStorefronts.
 * Any failure other than coroutine cancellation yields an empty list rather than an error, so
 * callers cannot tell an empty catalogue from a failed request.
 */
package app.quickplay.db

import app.content.Storefront
import app.di3.QuickPlayApi
import app.extensions.isUnsetCode
import app.network.error.RequestType
import app.quickplay.mapper.errorsFromHeader
import app.quickplay.mapper.toStorefronts
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import device.DeviceType2
import java.util.concurrent.CancellationException

public class StorefrontsProcessor(private val quickplayApi: QuickPlayApi) {
    public data class StorefrontsArguments(
        public val location: Location,
        public val imageResizeBaseUrl: String,
        public val deviceType: DeviceType2
    ) {
        override fun toString(): String =
            "Arguments(location=$location, imageResizeBaseUrl=$imageResizeBaseUrl, deviceType=$deviceType)"
    }

    public fun createArguments(location: Location, imageResizeBaseUrl: String, deviceType: DeviceType2): StorefrontsArguments {
        return StorefrontsArguments(
            location = location,
            imageResizeBaseUrl = imageResizeBaseUrl,
            deviceType = deviceType
        )
    }

    public suspend fun fetchStorefronts(argument: StorefrontsArguments): List<Storefront> {
        return try {
            val response = quickplayApi.getStorefronts(argument.location.zone, sortBy = "storefront", type = "ut")

            if (response.header.isUnsetCode()) {
                // This exception is caught by the enclosing catch below, so an unset header code
                // also ends as an empty list.
                throw MSGPlusException.Network.Quickplay(RequestType.STOREFRONTS, errors = response.header.errorsFromHeader())
            }

            // A mapping failure is swallowed here and gives an empty list as well.
            runCatching { response.toStorefronts(argument.imageResizeBaseUrl, argument.deviceType) }
                .getOrElse { emptyList() }
        } catch (e: Exception) {
            // Cancellation is the one exception let through, keeping coroutine cancellation
            // working.
            if (e is CancellationException) {
                throw e
            }
            emptyList()
        }
    }

    private companion object
}
