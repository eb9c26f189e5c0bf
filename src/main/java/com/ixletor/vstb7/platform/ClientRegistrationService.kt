/*
 * Declares a suspend service that registers a platform client, plus an optional proxy client, and
 * returns a registration token or an error. Its Builder collects the endpoint and an authorizer
 * and hands both to the internal implementation.
 */
package com.ixletor.vstb7.platform

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.internal.ClientRegistrationServiceImpl
import com.ixletor.vstb7.platform.model.ClientRegistrationToken

interface ClientRegistrationService {

    class Builder @JvmOverloads constructor(
        private val platformAuthorizer: PlatformAuthorizer = PlatformAuthorizer.instance
            ?: throw IllegalArgumentException("PlatformAuthorizer is required")
    ) {

        private var endpointURL: String = ""

        fun endpoint(url: String) = apply {
            this.endpointURL = url
        }

        fun build(): ClientRegistrationService {
            // Throws IllegalArgumentException if endpoint was never called or was given an empty
            // string.
            require(endpointURL.isNotEmpty())
            return ClientRegistrationServiceImpl(
                endpointURL,
                platformAuthorizer,
            )
        }

    }

    suspend fun registerClient(
        platformClient: PlatformClient,
        platformProxyClient: PlatformClient?
    ): Result<ClientRegistrationToken, com.ixletor.vstb7.error.Error>
}
