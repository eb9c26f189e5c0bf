/*
 * Declares a facade for device registration, playback authorization and license refresh. Its
 * Builder takes the three service endpoints and constructs ClientRegistrationService and
 * ContentAuthorizationService through their own builders, relying on PlatformAuthorizer.instance.
 * It then passes those services, the platform client and the optional proxy client to
 * ContentAuthorizerImpl.
 */
package com.ixletor.vstb7.platform

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.internal.ContentAuthorizerImpl
import com.ixletor.vstb7.platform.model.ClientRegistrationToken
import com.ixletor.vstb7.platform.model.ContentAuthorizationToken
import com.ixletor.vstb7.platform.model.LicenseRefreshAsset
import com.ixletor.vstb7.platform.model.LicenseRefreshResponse
import com.ixletor.vstb7.platform.model.PlatformAsset

/*
ContentAuthorizer provides the below services:
1. Client registration with the content authorization service
2. Content authorization for playback of an asset
3. License refresh
 */
interface ContentAuthorizer {

    class Builder(
        private val context: Any?,
        private val clientRegistrationEndPoint: String,
        private val contentAuthorizationEndPoint: String,
        private val licenseRefreshEndPoint: String? = null,
    ) {

        /**
         * Stays PlatformClient.Default unless platformClient is called. The proxy client stays
         * null until set, and because its setter takes a non-null value it cannot be reset to null
         * afterwards.
         */
        private var platformClient: PlatformClient = PlatformClient.Default
        private var platformProxyClient: PlatformClient? = null

        fun platformClient(platformClient: PlatformClient): Builder = apply {
            this.platformClient = platformClient
        }

        fun platformProxyClient(platformProxyClient: PlatformClient): Builder = apply {
            this.platformProxyClient = platformProxyClient
        }

        /**
         * Each call builds new service instances. The registration service is built first, so its
         * checks fire first: an IllegalArgumentException is thrown if PlatformAuthorizer.instance
         * is null or if clientRegistrationEndPoint is empty.
         */
        fun build(): ContentAuthorizer {
            val clientRegistrationService =
                ClientRegistrationService.Builder().endpoint(this.clientRegistrationEndPoint)
                    .build()
            val authService =
                ContentAuthorizationService.Builder()
                    .contentAuthServiceEndPoint(this.contentAuthorizationEndPoint)
                    .licenseRefreshServiceEndPoint(this.licenseRefreshEndPoint)
                    .build()
            return ContentAuthorizerImpl(
                clientRegistrationService,
                authService,
                this.platformClient,
                this.platformProxyClient
            )
        }
    }

    suspend fun ensureDeviceRegistration(): Result<ClientRegistrationToken, com.ixletor.vstb7.error.Error>
    fun invalidateDeviceToken()
    suspend fun authorizePlayback(
        platformAsset: PlatformAsset,
        headers: Map<String, String> = mapOf()
    ): Result<ContentAuthorizationToken, com.ixletor.vstb7.error.Error>

    suspend fun licenseRefresh(
        licenseRefreshAsset: LicenseRefreshAsset,
        headers: Map<String, String> = mapOf()
    ): Result<LicenseRefreshResponse, com.ixletor.vstb7.error.Error>
}
