/*
 * Sends stream-concurrency requests to the platform: putStream registers a stream with a PUT to
 * user/stream/create, and deleteStream removes one with a DELETE whose path and body both carry
 * the device id. Both wrap a call built on the heartbeat HTTP client in an AuthorizedHttpCall with
 * the platform authorizer. They then await the result and reduce the body-less response to a
 * Result of Unit or Error.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.StreamConcurrencyService
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.awaitPlatformResult
import com.ixletor.vstb7.platform.internal.AuthorizedHttpCall
import com.ixletor.vstb7.platform.model.NoDataResponse
import com.ixletor.vstb7.platform.resolveServiceNoDataResult

internal class StreamConcurrencyServiceImpl(
    private val streamConcurrencyEndPointURL: String,
    private val platformAuthorizer: PlatformAuthorizer,
    private val logger: Logger
) : StreamConcurrencyService {

  override suspend fun deleteStream(deviceId: String): Result<Unit, Error> {
    // Read once so that AuthorizedHttpCall and callWith receive the same client reference.
    val httpClient = defaultHeartbeatHttpClient
    return AuthorizedHttpCall<StreamConcurrencyRequest, NoDataResponse>(
        platformAuthorizer,
        httpClient,
        StreamConcurrencyRequest::class.java,
        NoDataResponse::class.java,
        httpClient.callWith(
            StreamConcurrencyRequest::class.java, NoDataResponse::class.java) {
          url(streamConcurrencyEndPointURL)
          pathSegment("user/stream/delete/$deviceId")
          // Only deviceId is set; the other request fields keep their null defaults.
          delete(StreamConcurrencyRequest(deviceId))
        }
    ).awaitPlatformResult().resolveServiceNoDataResult()
  }

  override suspend fun putStream(deviceId: String,
                                 contentId: String?,
                                 catalogType: String?,
                                 primaryContentId: String?): Result<Unit, Error> {
    // Optional ids are passed through as given, so null arguments stay null in the request.
    val request = StreamConcurrencyRequest(
        deviceId = deviceId,
        contentId = contentId,
        catalogType = catalogType,
        primaryContentId = primaryContentId)

    val httpClient = defaultHeartbeatHttpClient
    return AuthorizedHttpCall<StreamConcurrencyRequest, NoDataResponse>(
        platformAuthorizer,
        httpClient,
        StreamConcurrencyRequest::class.java,
        NoDataResponse::class.java,
        httpClient.callWith(
            StreamConcurrencyRequest::class.java, NoDataResponse::class.java) {
          url(streamConcurrencyEndPointURL)
          pathSegment("user/stream/create")
          put(request)
        }
    ).awaitPlatformResult().resolveServiceNoDataResult()
  }

}
