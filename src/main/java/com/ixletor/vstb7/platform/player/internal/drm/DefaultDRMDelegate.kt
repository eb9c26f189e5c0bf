/*
 * DefaultDRMDelegate answers the player's key requests by posting the DRM challenge to the
 * request's license URL with a bearer token from PlatformAuthorizer, then hands the license bytes
 * or an Error to the callback. onKeyResponseRequired is the entry point. It fails an empty URL at
 * once. If a refresh asset is set and enough time has passed since construction, refreshLicense
 * first gets a new license URL from ContentAuthorizer and then calls fetchDRMKeys with a copied
 * request. getDRMLicenseHeaders builds the same Authorization header for callers that make the
 * license call themselves. The network and authorization work runs on Dispatchers.IO in new
 * scopes, so callbacks come back off the caller's thread.
 */
package com.ixletor.vstb7.platform.player.internal.drm

import android.os.SystemClock
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.error.ExceptionalError
import com.ixletor.vstb7.http.CallInterruptedException
import com.ixletor.vstb7.http.awaitResult
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.platform.ContentAuthorizer
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.model.LicenseRefreshAsset
import com.ixletor.vstb7.platform.player.internal.defaultPlatformPlayerLogger
import com.ixletor.vstb7.platform.player.internal.httpClient
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.drm.DRMKeyRequest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Default implementations for DRMDelegate
 */
internal class DefaultDRMDelegate(
    internal val logger: Logger = defaultPlatformPlayerLogger,
    private val contentAuthorizer: ContentAuthorizer?,
    private val licenseRefreshAsset: LicenseRefreshAsset?,
    private val licenseExpiryTimeMs: Long?
) : DRMDelegate {

    /**
     * This is a monotonic timestamp taken once at construction, so the refresh decision in
     * onKeyResponseRequired depends on how long this instance has existed, not on when earlier
     * requests ran.
     */
    private val defaultDRMDelegateCreateTime: Long = SystemClock.elapsedRealtime()

    companion object{
        /**
         * HTTP Header prefix for passing bearer token
         */
        private const val HTTP_HEADER_BEARER_AUTH_PREFIX = "Bearer"

        /**
         * Error message when Authorization call has failed
         */
        private const val AUTHORIZATION_CALL_FAILURE_MSG = "Authorization call failed"
    }

    /**
     * Extracts the value from a [Result] if it is a [Result.Success], otherwise throw
     * [CallInterruptedException].
     *
     * @param result the [Result] to be extracted
     *
     * @throws CallInterruptedException if the result is a [Result.Failure]
     */
    private fun <T> extractResultOrFail(result: Result<T, Error>): T {
        // Turns the authorization Result into a plain value or an exception, so
        // getAuthorizationToken can read as straight-line code and a failure leaves the coroutine
        // as a thrown CallInterruptedException.
        return when (result) {
            is Result.Success -> result.value
            is Result.Failure -> {
                // When the Error wraps an exception, its internalException becomes the cause, so
                // the original stack trace is kept alongside the Error.
                if (result.value is ExceptionalError){
                    throw CallInterruptedException(
                        message = AUTHORIZATION_CALL_FAILURE_MSG,
                        cause = result.value.internalException,
                        errorfulCause = result.value
                    )
                } else {
                    throw CallInterruptedException(
                        message = AUTHORIZATION_CALL_FAILURE_MSG,
                        errorfulCause = result.value
                    )
                }
            }
        }
    }

    /**
     * Fetch the use asset DRM keys
     *
     * @param request the DRM key request object
     * @param callback the callback to return the DRM keys
     */
    internal fun fetchDRMKeys(request: DRMKeyRequest, callback: Callback<ByteArray, Error>) {
        // This handler reacts only to IllegalArgumentException, which is what requireNotNull in
        // getAuthorizationToken throws when no PlatformAuthorizer instance exists. It reports that
        // exception with the same code 66053 used for the other fetch failures. Other exception
        // types match no branch here.
        val errorHandler = object : CoroutineExceptionHandler,
                AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                when (exception) {
                    is IllegalArgumentException -> {
                        logger.trace { "${exception.message}" }
                        callback.complete(
                            null,
                            Error(
                                66053,
                                "Drm Keys fetch failed",
                                exception.message
                            )
                        )
                    }
                }
            }
        }
        // The handler is part of the scope's context, so uncaught exceptions from
        // getAuthorizationToken or the HTTP call reach it. The token is awaited before the request
        // is built.
        CoroutineScope(errorHandler).launch(Dispatchers.IO) {
            val authToken = getAuthorizationToken()
            val result = httpClient
                .callWith(ByteArray::class, ByteArray::class) {
                    url(request.defaultLicenseURL)
                    // For example, token "abc" produces the header value "Bearer abc".
                    header("Authorization", authToken.toBearerAuthorizationHeader())
                    // The challenge bytes from the player are the POST body, and the response body
                    // is read back as raw bytes, which are the license passed to the callback.
                    post(request.data)
                }
                .awaitResult()
            logger.trace { "fetching DRM keys" }

            // A transport or HTTP failure is wrapped under code 66053, and the client's Error is
            // kept as the detail.
            when (result) {

                is Result.Success -> {
                    callback.complete(result.value, null)
                    logger.trace { "Drm Keys fetch success" }
                }

                is Result.Failure -> {
                    callback.complete(
                        null,
                        Error(
                            66053,
                            "Drm Keys fetch failed",
                            result.value
                        )
                    )
                    logger.trace { "Drm Keys fetch failure" }
                }
            }
        }
    }

    /**
     * Get the access token for the DRM license call
     *
     * @return the access token
     */
    private suspend fun getAuthorizationToken(): String =
        withContext(Dispatchers.IO) {
            // requireNotNull throws IllegalArgumentException with this message, which the handler
            // in fetchDRMKeys turns into an error callback.
            val platformAuthorizer = requireNotNull(PlatformAuthorizer.instance) {
                "PlatformAuthorizer instance is required"
            }
            val result = platformAuthorizer.ensureAuthorization()
            // Throws CallInterruptedException if authorization failed; otherwise only the access
            // token is used.
            val token = extractResultOrFail(result).accessToken
            return@withContext token
        }

    /**
     * refresh the license and once we get the refreshed license url fetch the keys
     * @param contentAuthorizer the reference to ContentAuthorizer instance
     * @param licenseRefreshAsset the asset present in refresh call
     * @param request the DRM key request object
     * @param callback the callback to return the DRM keys
     */
    private fun refreshLicense(contentAuthorizer: ContentAuthorizer,
                               licenseRefreshAsset: LicenseRefreshAsset,
                               request: DRMKeyRequest,
                               callback: Callback<ByteArray, Error>) {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            // licenseRefresh is always called with an empty metadata map.
            val metaData = mapOf<String, String>()
            val licenseRefreshResult = contentAuthorizer.licenseRefresh(licenseRefreshAsset, metaData)
            when (licenseRefreshResult) {
                is Result.Success -> {
                    logger.trace { "obtained refreshed license" }

                    val licenseUrl = licenseRefreshResult.value.licenseUrl
                    // The refreshed URL replaces the license URL in a copy of the request. The
                    // copy then goes through the normal fetchDRMKeys path, so a refresh leads to
                    // exactly one key fetch and never loops back into another refresh.
                    val newRequest = request.copy(licenseUrl)

                    fetchDRMKeys(newRequest, callback)
                }

                is Result.Failure -> {
                    logger.error { "failed to get refreshed license" }
                    // Code 131589 separates refresh failures from the 66053 fetch failures. The
                    // message prefers the nested internalError's code; when internalError is null,
                    // the top-level errorCode is shown.
                    callback.complete(
                        null,
                        Error(
                            131589,
                            "Internal Error Code: ${licenseRefreshResult.value.internalError?.errorCode
                                ?: licenseRefreshResult.value.errorCode} Internal error message: ${licenseRefreshResult.value.errorMessage}",
                            "Got a failure response from licenseRefresh API",
                            licenseRefreshResult.value.internalError
                        )
                    )
                }
            }
        }
    }

    /**
     * Converts this token to the http authorization header.
     */
    internal fun String.toBearerAuthorizationHeader(): String {
        // The prefix and the token are joined with a single space.
        return  "$HTTP_HEADER_BEARER_AUTH_PREFIX $this"
    }

    override suspend fun getDRMLicenseHeaders(): Map<String, String> {
        // The token lookup runs as an async job in its own scope. await suspends the caller until
        // it finishes and rethrows its failure, such as IllegalArgumentException or
        // CallInterruptedException.
        val headers = CoroutineScope(Dispatchers.IO).async(Dispatchers.IO) {
            val bearerToken = getAuthorizationToken()
            mapOf("Authorization" to bearerToken.toBearerAuthorizationHeader())
        }
        return headers.await()
    }

    override fun onKeyResponseRequired(
        assetURL: String,
        request: DRMKeyRequest,
        callback: Callback<ByteArray, com.ixletor.vstb7.error.Error>
    ) {
        logger.trace { "Drm Keys fetch enter" }
        // A request with an empty default URL is completed with an error at once, without starting
        // any coroutine.
        if (request.defaultLicenseURL.isNotEmpty()) {
            if (licenseRefreshAsset != null) {
                logger.trace { "refreshing license" }
                if (contentAuthorizer != null) {
                    val currentTime = SystemClock.elapsedRealtime()
                    // Without a configured expiry, the threshold is 30000 ms. For example, if the
                    // instance was created at 10000 ms elapsed time, a request at 45000 gives
                    // 35000, which is at least 30000, so the license is refreshed. A request at
                    // 35000 gives 25000, so the keys are fetched directly.
                    val licenseExpiryTime = licenseExpiryTimeMs ?: 30000L
                    if(currentTime - defaultDRMDelegateCreateTime  >= licenseExpiryTime) {
                        refreshLicense(contentAuthorizer, licenseRefreshAsset, request, callback)
                    } else fetchDRMKeys(request, callback)
                } else logger.error { "unable to refresh license due to missing content authorizer " }
            } else fetchDRMKeys(request, callback)
        } else callback.complete(null, Error(
            66053,
            "Drm Keys fetch failed",
            "DRMKeyRequest default license URL is invalid (empty string)"
        ))
    }

}
