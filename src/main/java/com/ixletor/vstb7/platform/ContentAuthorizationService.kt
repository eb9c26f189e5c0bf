/*
 * Declares a suspend service for content authorization and license refresh. Each call takes a
 * request, extra headers, a signing algorithm and a token expiry in seconds, and returns a Result
 * holding either a token or response, or an Error. The Builder collects two endpoints and an
 * authorizer and passes them unchanged to the internal implementation.
 */
package com.ixletor.vstb7.platform

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.jwt.Algorithm
import com.ixletor.vstb7.platform.internal.ContentAuthorizationServiceImpl
import com.ixletor.vstb7.platform.model.ContentAuthorizationRequest
import com.ixletor.vstb7.platform.model.ContentAuthorizationToken
import com.ixletor.vstb7.platform.model.LicenseRefreshRequest
import com.ixletor.vstb7.platform.model.LicenseRefreshResponse

interface ContentAuthorizationService {

    /**
     * The no-argument form throws IllegalArgumentException whenever PlatformAuthorizer.instance is
     * null.
     */
    class Builder @JvmOverloads constructor(
        private val platformAuthorizer: PlatformAuthorizer = PlatformAuthorizer.instance
            ?: throw IllegalArgumentException("PlatformAuthorizer is required")
    ) {

        private var contentAuthServiceEndPointURL: String = ""
        /**
         * Null means no license refresh endpoint. The setter accepts null, so a previously set
         * value can be cleared.
         */
        private var licenseRefreshServiceEndPointURL: String? = null

        fun contentAuthServiceEndPoint(endpointURL: String) = apply {
            this.contentAuthServiceEndPointURL = endpointURL
        }

        fun licenseRefreshServiceEndPoint(endpointURL: String?) = apply {
            this.licenseRefreshServiceEndPointURL = endpointURL
        }

        /**
         * Unlike ClientRegistrationService.Builder, nothing is validated here. An unset content
         * endpoint reaches the implementation as an empty string.
         */
        fun build(): ContentAuthorizationService {
            return ContentAuthorizationServiceImpl(
                contentAuthServiceEndPointURL,
                licenseRefreshServiceEndPointURL,
                platformAuthorizer,
            )
        }
    }

    /**
     * @param request the content authorization request
     * @param headers headers you may want to include with the request
     */
    suspend fun authorize(
        request: ContentAuthorizationRequest,
        headers: Map<String, String> = mapOf(),
        signingAlgorithm: Algorithm,
        tokenExpiryInSeconds: Long,
    ): Result<ContentAuthorizationToken, com.ixletor.vstb7.error.Error>

    /**
     * Because headers has a default but the parameters after it do not, a caller who omits headers
     * must pass signingAlgorithm and tokenExpiryInSeconds by name.
     */
    suspend fun refreshLicense(
        request: LicenseRefreshRequest,
        headers: Map<String, String> = mapOf(),
        signingAlgorithm: Algorithm,
        tokenExpiryInSeconds: Long,
    ): Result<LicenseRefreshResponse, com.ixletor.vstb7.error.Error>
}
