/*
 * Requests content authorization tokens and license refreshes from platform services. Before each
 * request it signs a short-lived device JWS carrying a deviceId claim, a fixed audience, and issue
 * and expiry times, and places it in the X-Device-Id header ahead of any caller headers. The
 * request is posted through an AuthorizedHttpCall and awaited, and the SingleDataResponse envelope
 * is unwrapped into a Result. License refresh also needs its optional endpoint URL; if that URL is
 * absent, a failure Result is returned without building the call.
 */
package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.jwt.Algorithm
import com.ixletor.vstb7.jwt.JWTCreator
import com.ixletor.vstb7.platform.ContentAuthorizationService
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.awaitPlatformResult
import com.ixletor.vstb7.platform.model.ContentAuthorizationRequest
import com.ixletor.vstb7.platform.model.ContentAuthorizationToken
import com.ixletor.vstb7.platform.model.LicenseRefreshRequest
import com.ixletor.vstb7.platform.model.LicenseRefreshResponse
import com.ixletor.vstb7.platform.model.SingleDataResponse
import com.ixletor.vstb7.platform.platformServiceTime
import com.ixletor.vstb7.platform.resolveServiceSingleDataResult

import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit

/**
 * The custom JWT claim name that carries the device id.
 */
private const val JWT_CLAIM_DEVICEID = "deviceId"
/**
 * The audience value put in every device token.
 */
private const val DEFAULT_AUDIENCE = "playback-auth-service"

private const val HEADER_X_DEVICE_ID = "X-Device-Id"
/**
 * Path segments appended to their respective endpoint URLs.
 */
private const val CONTENT_AUTHORIZE = "media/content/authorize"
private const val LICENSE_REFRESH = "media/license/refresh"
private const val DEVICE_TYPE = "androidmobile"

internal class ContentAuthorizationServiceImpl internal constructor(
	private val contentAuthServiceEndpointURL: String,
	private val licenseRefreshServiceEndpointURL: String? = null,
	private val platformAuthorizer: PlatformAuthorizer
): ContentAuthorizationService {

	// Signs a device token, preferring the platform service clock over the local one
	private fun generateDeviceJWS(
		signingAlgorithm: Algorithm,
		tokenExpiryInSeconds: Long,
		deviceID: String
	): String {
		// A non-positive service time is treated as unknown, so the local clock is used instead.
		// For example, a service time of 0 falls back to System.currentTimeMillis().
		val serviceTime = platformServiceTime()
		val currentTimeMs = if (serviceTime <= 0L) System.currentTimeMillis() else serviceTime

		return JWTCreator.create {
			algorithm(signingAlgorithm)
			payload {
				customClaim(JWT_CLAIM_DEVICEID, deviceID)
				aud(DEFAULT_AUDIENCE)
				// Expiry is the issue time plus the expiry converted from seconds to milliseconds.
				// For example, 300 s adds 300000 to currentTimeMs.
				iat(currentTimeMs)
				exp(currentTimeMs + TimeUnit.SECONDS.toMillis(tokenExpiryInSeconds))
			}
		}.jws()
	}

	override suspend fun authorize(
		request: ContentAuthorizationRequest,
		headers: Map<String, String>,
		signingAlgorithm: Algorithm,
		tokenExpiryInSeconds: Long
	): Result<ContentAuthorizationToken, Error> {
        // A new device token is signed on every call, so each request carries its own issue and
        // expiry times.
        val customHeaders = mutableMapOf(
            HEADER_X_DEVICE_ID to generateDeviceJWS(signingAlgorithm, tokenExpiryInSeconds, request.deviceID)
        )
        // Caller supplied headers are applied last and may replace the device header
        if (headers != null) {
            customHeaders.putAll(headers)
        }

		// An explicit parameterized type is needed so Moshi can decode the generic envelope around
		// ContentAuthorizationToken.
		val responseType: ParameterizedType = Types.newParameterizedType(SingleDataResponse::class.java,
			ContentAuthorizationToken::class.java)
		return AuthorizedHttpCall<ContentAuthorizationRequest, SingleDataResponse<ContentAuthorizationToken>>(
				platformAuthorizer = platformAuthorizer,
				httpClient = platformHttpClient,
				requestType = ContentAuthorizationRequest::class.java,
				responseType = responseType,
				httpCall = platformHttpClient.callWith(ContentAuthorizationRequest::class.java, responseType) {
					url(contentAuthServiceEndpointURL)
					pathSegment(CONTENT_AUTHORIZE)
					headers(customHeaders)
					post(request)
				}
		).awaitPlatformResult().resolveServiceSingleDataResult()
	}

	override suspend fun refreshLicense(
        request: LicenseRefreshRequest,
        headers: Map<String, String>,
        signingAlgorithm: Algorithm,
        tokenExpiryInSeconds: Long
    ): Result<LicenseRefreshResponse, Error>  {
        val customHeaders = mutableMapOf(
            HEADER_X_DEVICE_ID to generateDeviceJWS(signingAlgorithm, tokenExpiryInSeconds, request.deviceId)
        )
        // Caller supplied headers are applied last and may replace the device header
        if (headers != null) {
            customHeaders.putAll(headers)
        }

		// The let block runs only when the refresh endpoint is set. A null endpoint makes the
		// whole chain null, and the elvis then returns Error 0x106. The device header is still
		// signed before this check.
		return licenseRefreshServiceEndpointURL?.let { licenseRefreshServiceEndpointURL ->
			val responseType: ParameterizedType = Types.newParameterizedType(
				SingleDataResponse::class.java,
				LicenseRefreshResponse::class.java
			)
			// This awaited call is the value of the let block. It is then unwrapped by
			// resolveServiceSingleDataResult.
			AuthorizedHttpCall<LicenseRefreshRequest, SingleDataResponse<LicenseRefreshResponse>>(
					platformAuthorizer = platformAuthorizer,
					httpClient = platformHttpClient,
					requestType = LicenseRefreshRequest::class.java,
					responseType = responseType,
					httpCall = platformHttpClient.callWith(LicenseRefreshRequest::class.java, responseType) {
						url(licenseRefreshServiceEndpointURL)
						pathSegment(LICENSE_REFRESH)
						headers(customHeaders)
						post(request)
					}
			).awaitPlatformResult()
		}?.resolveServiceSingleDataResult() ?: Result.Failure(Error(0x106, "License Refresh Service Endpoint URL not set"))
	}
}
