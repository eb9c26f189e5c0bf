/*
 * Fetches the live channels for a location's zone from the Quickplay API, sorted ascending by the
 * "cn" key, and maps the response to content items. Callers build an Arguments value with
 * createArguments and pass it to process, and the class keeps no state between calls.
 */
package app.quickplay.db

import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import app.di3.QuickPlayApi
import app.content.ContentItem
import app.network.error.RequestType
import app.extensions.isUnsetCode
import app.quickplay.mapper.errorsFromHeader
import app.quickplay.mapper.toContentItems

class GetChannelsProcessor(
        private val quickplayApi: QuickPlayApi,
) {

    data class Arguments(
        val location: Location,
        val imageResizeBaseUrl: String
    )

    fun createArguments(
        location: Location,
        imageResizeBaseUrl: String
    ) = Arguments(
        location = location,
        imageResizeBaseUrl = imageResizeBaseUrl,
    )

    suspend fun process(arguments: Arguments): List<ContentItem.LiveChannel> {
        val contentItemsDto = quickplayApi.getSortedContentItems(
            zone = arguments.location.zone,
            sortBy = "cn",
            sortOrder = "asc"
        )

        /**
         * When isUnsetCode is true for the header, the response counts as failed. The header's
         * errors are thrown instead of being mapped.
         */
        if (contentItemsDto.header.isUnsetCode()) {
            throw MSGPlusException.Network.Quickplay(
                    request = RequestType.CHANNELS,
                    errors = contentItemsDto.header.errorsFromHeader(),
                    message = "Cannot fetch channels for: $arguments"
            )
        }

        /**
         * Mapped items of any other kind are dropped, so the returned list can be empty even when
         * the response succeeded.
         */
        return contentItemsDto.toContentItems(imageResizeBaseUrl = arguments.imageResizeBaseUrl)
                .filterIsInstance<ContentItem.LiveChannel>()
    }

    private companion object
}
