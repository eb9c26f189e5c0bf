/*
 * Sends one heartbeat per call, carrying the device and content ids and an optional playback
 * offset. When a primary content id is configured, the request also carries it and the catalog
 * type. The heartbeat token goes in an X-Heartbeat header added to a copy of the configured
 * headers. The body is posted through an authorized HTTP call to the user/heartbeat/update path
 * under the endpoint URL. The reply is decoded as a single-data wrapper around a heartbeat
 * response, and an IllegalStateException while resolving it is logged and turned into a success
 * with null data.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.HeartbeatService
import com.ixletor.vstb7.heartbeat.model.HeartbeatRequest
import com.ixletor.vstb7.heartbeat.model.HeartbeatResponse
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.awaitPlatformResult
import com.ixletor.vstb7.platform.internal.AuthorizedHttpCall
import com.ixletor.vstb7.platform.model.SingleDataResponse
import com.ixletor.vstb7.platform.resolveServiceSingleDataResult
import java.lang.reflect.ParameterizedType
import com.squareup.moshi.Types

class HeartbeatServiceImpl(
    private val contentId: String,
    private val deviceId: String,
    private val heartbeatEndPointURL: String,
    private val platformAuthorizer: PlatformAuthorizer,
    private var headers: Map<String, String>? = null,
    private val logger: Logger,
    private val catalogType: String? = null,
    private val primaryContentId: String? = null,
) : HeartbeatService {
    override suspend fun heartbeat(
        heartbeatToken: String,
        offsetMs: Long?,
    ): Result<HeartbeatResponse?, Error> {
        // A null offset picks the two-argument constructor instead of passing null as the offset.
        val heartbeatRequest = if (offsetMs == null)
            HeartbeatRequest(deviceId, contentId)
        else
            HeartbeatRequest(deviceId, contentId, offsetMs)

        // Attach the catalog type and primary content id when a primary content id is set.
        val heartbeatRequestWithPrimaryId = if (primaryContentId != null)
            heartbeatRequest.copy(
                catalogType = catalogType,
                primaryContentId = primaryContentId,
            )
        else heartbeatRequest

        // Clone the headers and also include the heartbeat token to the headers
        val newAdditionalHeaders = (headers ?: emptyMap()).toMutableMap().apply {
            // The token overwrites any configured X-Heartbeat entry, and only the copy is changed,
            // so the stored headers map stays untouched.
            put("X-Heartbeat", heartbeatToken)
        }

        // Moshi needs this generic type built at runtime so the wrapper's payload decodes as
        // HeartbeatResponse.
        val responseType: ParameterizedType = Types.newParameterizedType(
            SingleDataResponse::class.java,
            HeartbeatResponse::class.java,
        )
        val platformResult = defaultHeartbeatHttpClient.run {
            return@run AuthorizedHttpCall<HeartbeatRequest, SingleDataResponse<HeartbeatResponse>>(
                platformAuthorizer = platformAuthorizer,
                httpClient = this,
                requestType = HeartbeatRequest::class.java,
                responseType = responseType,
                httpCall = callWith(HeartbeatRequest::class.java, responseType) {
                    url(heartbeatEndPointURL)
                    pathSegment("user/heartbeat/update")
                    headers(newAdditionalHeaders)
                    post(heartbeatRequestWithPrimaryId)
                }
            ).awaitPlatformResult()
        }

        // A response without a blackout action is reported as a success with no data.
        return try {
            // Only IllegalStateException is caught here, so any other exception from resolving
            // reaches the caller.
            platformResult.resolveServiceSingleDataResult()
        } catch (e: IllegalStateException) {
            logger.debug(NoBlackoutActionMessage)
            Result.Success(null)
        }
    }
}
