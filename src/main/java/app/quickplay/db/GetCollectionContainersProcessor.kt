/*
 * Loads the containers of one collection for a location's zone and turns the response into a
 * PageState. process reports a failed request or an error header as a PageState.Error built by
 * createErrorResult instead of throwing. Callers therefore branch on the result type.
 */
package app.quickplay.db

import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import app.di3.QuickPlayApi
import device.DeviceType2 as DeviceType
import app.network.error.RequestType
import app.extensions.isUnsetCode
import app.quickplay.mapper.toContainers
import app.quickplay.mapper.errorsFromHeader
import app.content.model.PageState
import java.util.concurrent.CancellationException

class GetCollectionContainersProcessor(
    private val quickplayApi: QuickPlayApi,
) {

    data class Arguments(
        val collectionId: String,
        val location: Location,
        val imageResizeBaseUrl: String,
        val deviceType: DeviceType
    )

    fun createArguments(
        collectionId: String,
        location: Location,
        imageResizeBaseUrl: String,
        deviceType: DeviceType
    ) = Arguments(
        collectionId = collectionId,
        location = location,
        imageResizeBaseUrl = imageResizeBaseUrl,
        deviceType = deviceType
    )

    suspend fun process(arguments: Arguments): PageState {
        val containersDto = try {
            quickplayApi.getCollectionContainers(
                collectionId = arguments.collectionId,
                zone = arguments.location.zone
            )
        } catch (ce: CancellationException) {
            // Cancellation is rethrown before the general catch, so a cancelled coroutine stops
            // instead of being turned into an error page.
            throw ce
        } catch (e: Exception) {
            return createErrorResult(errors = emptyMap(), throwable = e)
        }

        return if (containersDto.header.isUnsetCode()) {
            // For an error header the cause is a fresh Throwable with no message, because only the
            // header's errors describe the failure.
            createErrorResult(errors = containersDto.header.errorsFromHeader())
        } else PageState.Success(
            containersDto.data.toContainers(
                imageResizeBaseUrl = arguments.imageResizeBaseUrl,
                deviceType = arguments.deviceType
            )
        )
    }

    /**
     * Each error page carries a Quickplay exception tagged COLLECTION_CONTAINERS. errors is empty
     * when the request itself threw.
     */
    private fun createErrorResult(
        errors: Map<String, String>,
        throwable: Throwable = Throwable()
    ): PageState = PageState.Error(
        MSGPlusException.Network.Quickplay(
            request = RequestType.COLLECTION_CONTAINERS,
            errors = errors,
            cause = throwable
        )
    )
}
