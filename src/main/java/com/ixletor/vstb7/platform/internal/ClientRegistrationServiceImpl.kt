/*
 * Registers a client device with the platform. It posts a DeviceRegistrationRequest built from the
 * client's id and an optional proxy client's id, sending it through an AuthorizedHttpCall with the
 * injected authorizer. It then awaits the reply and unwraps the SingleDataResponse envelope into a
 * Result carrying either the ClientRegistrationToken or an Error.
 */
package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.ClientRegistrationService
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.platform.awaitPlatformResult
import com.ixletor.vstb7.platform.internal.model.DeviceRegistrationRequest
import com.ixletor.vstb7.platform.model.ClientRegistrationToken
import com.ixletor.vstb7.platform.model.SingleDataResponse
import com.ixletor.vstb7.platform.resolveServiceSingleDataResult

import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType

/**
 * Suspending implementation of [ClientRegistrationService].
 */
class ClientRegistrationServiceImpl internal constructor(
    private val deviceRegistrationEndpoint: String,
    private val platformAuthorizer: PlatformAuthorizer
): ClientRegistrationService {

    override suspend fun registerClient(
        platformClient: PlatformClient,
        platformProxyClient: PlatformClient?
    ): Result<ClientRegistrationToken, Error> {
        // The proxy id stays null when no proxy client is passed.
        val request = DeviceRegistrationRequest(platformClient.id, platformProxyClient?.id)
        // Generic type arguments are erased at runtime, so Moshi's Types builds
        // SingleDataResponse<ClientRegistrationToken> explicitly to let the wrapped token be
        // decoded.
        val responseType: ParameterizedType = Types.newParameterizedType(SingleDataResponse::class.java,
            ClientRegistrationToken::class.java)
        // The same responseType goes to both the wrapper and the call builder, so both must
        // describe the same envelope.
        return AuthorizedHttpCall<DeviceRegistrationRequest, SingleDataResponse<ClientRegistrationToken>>(
            platformAuthorizer = platformAuthorizer,
            httpClient = platformHttpClient,
            requestType = DeviceRegistrationRequest::class.java,
            responseType = responseType,
            httpCall = platformHttpClient.callWith(DeviceRegistrationRequest::class.java, responseType) {
                url(deviceRegistrationEndpoint)
                // This relative registration path is added after the base endpoint URL.
                pathSegment("device/app/register")
                post(request)
            }
        ).awaitPlatformResult().resolveServiceSingleDataResult()
    }
}
