/*
 * Implements the stream service by sending authorized HTTP calls to one configured endpoint.
 * Creating a stream is a PUT that carries the client id in the body, and removing one is a DELETE
 * that carries the id in the path. Both methods build the call on the shared HTTP client, wrap it
 * with the authorizer, await it and resolve the body-less response into Unit. Any exception thrown
 * along the way is logged and turned into a Failure with a fixed generic error.
 */
package com.ixletor.vstb7.streamconcurrency.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.platform.awaitPlatformResult
import com.ixletor.vstb7.platform.internal.AuthorizedHttpCall
import com.ixletor.vstb7.platform.model.NoDataResponse
import com.ixletor.vstb7.platform.resolveServiceNoDataResult
import com.ixletor.vstb7.streamconcurrency.StreamConcurrencyService

class StreamConcurrencyServiceImpl (private val streamConcurrencyEndPointURL: String,
                                    private val platformAuthorizer: PlatformAuthorizer) : StreamConcurrencyService {

    override suspend fun putStream(client: PlatformClient): Result<Unit, Error> {
        try {
            return AuthorizedHttpCall<ClientID, NoDataResponse>(platformAuthorizer = platformAuthorizer,
                httpClient = streamConcurrencyHttpClient,
                requestType = ClientID::class.java,
                responseType = NoDataResponse::class.java,
                httpCall = streamConcurrencyHttpClient.callWith(
                    ClientID::class.java,
                    NoDataResponse::class.java) {
                    url(streamConcurrencyEndPointURL)
                    // The request goes to user/stream/create under the endpoint URL, and the id
                    // travels as the JSON body.
                    pathSegment("user/stream/create")
                    put(body = ClientID(client.id))
                }
            ).awaitPlatformResult().resolveServiceNoDataResult()
        } catch (e: Exception) {
            logger.error { e.toString() }
            // Exceptions never leave this method; they come back as a Result.Failure.
            return Result.Failure(convertExceptiontoPlatformError(e))
        }
    }

    override suspend fun deleteStream(client: PlatformClient): Result<Unit, Error>{
        try {
            return AuthorizedHttpCall<Unit, NoDataResponse>(platformAuthorizer = platformAuthorizer,
                httpClient = streamConcurrencyHttpClient,
                requestType = Unit::class.java,
                responseType = NoDataResponse::class.java,
                httpCall = streamConcurrencyHttpClient.callWith(
                    Unit::class.java,
                    NoDataResponse::class.java) {
                    url(streamConcurrencyEndPointURL)
                    // For a client id of abc the path becomes user/stream/delete/abc, so the id
                    // goes in the path, not the body.
                    pathSegment("user/stream/delete/${client.id}")
                    delete(body = Unit)
                }
            ).awaitPlatformResult().resolveServiceNoDataResult()
        } catch (e: Exception) {
            logger.error { e.toString() }
            // As in putStream, the exception is logged and returned as a Failure, not rethrown.
            return Result.Failure(convertExceptiontoPlatformError(e))
        }
    }
}
