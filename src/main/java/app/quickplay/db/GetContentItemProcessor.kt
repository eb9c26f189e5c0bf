/*
 * Fetches one content item by id and playback type for a location's zone and maps it into a
 * ContentResult. process runs in two guarded stages. The first is the request, where cancellation
 * is rethrown and other exceptions become an error result. The second covers the header and
 * payload checks plus mapping, and there any Throwable becomes an error result. Each error result
 * names the requested contentId.
 */
package app.quickplay.db

import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import app.di3.QuickPlayApi
import app.content.ContentResult
import app.content.PlaybackType
import app.network.error.RequestType
import app.extensions.isUnsetCode
import app.quickplay.mapper.errorsFromHeader
import app.quickplay.mapper.toContentItem
import java.util.concurrent.CancellationException

class GetContentItemProcessor(
    private val quickplayApi: QuickPlayApi,
) {

    data class Arguments(
        val location: Location,
        val imageResizeBaseUrl: String,
        val contentId: String,
        val contentType: PlaybackType
    )

    fun createArguments(
        location: Location,
        imageResizeBaseUrl: String,
        contentId: String,
        contentType: PlaybackType
    ) = Arguments(
        location = location,
        imageResizeBaseUrl = imageResizeBaseUrl,
        contentId = contentId,
        contentType = contentType
    )

    suspend fun process(arguments: Arguments): ContentResult {
        val contentItemDto = try {
            // The playback type is sent as the name of its enum constant.
            quickplayApi.getContentItem(
                zone = arguments.location.zone,
                contentType = arguments.contentType.name,
                contentId = arguments.contentId
            )
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            return createErrorResult(throwable = e, contentId = arguments.contentId, errors = emptyMap())
        }

        return try {
            // The checks run in order. An error header takes precedence over a missing payload,
            // and only a non-null payload is mapped.
            when {
                contentItemDto.header.isUnsetCode() -> createErrorResult(
                    contentId = arguments.contentId,
                    errors = contentItemDto.header.errorsFromHeader()
                )

                contentItemDto.data == null -> createErrorResult(
                    contentId = arguments.contentId,
                    errors = emptyMap()
                )

                else -> ContentResult.SuccessResult(
                    contentItem = contentItemDto.data.toContentItem(
                        imageResizeBaseUrl = arguments.imageResizeBaseUrl
                    )
                )
            }
        } catch (t: Throwable) {
            // This catch also covers failures thrown by toContentItem while it maps the payload.
            createErrorResult(throwable = t, contentId = arguments.contentId, errors = emptyMap())
        }
    }

    /**
     * Wraps the failure in a Quickplay exception tagged GET_CONTENT_ITEM. When no thrown cause is
     * passed, a Throwable with no message becomes the cause.
     */
    private fun createErrorResult(
        contentId: String,
        errors: Map<String, String>,
        throwable: Throwable = Throwable()
    ): ContentResult.ErrorResult {
        return ContentResult.ErrorResult(
            contentId = contentId,
            throwable = MSGPlusException.Network.Quickplay(
                request = RequestType.GET_CONTENT_ITEM,
                errors = errors,
                cause = throwable
            )
        )
    }
}
