/*
 * Obtains a device registration token and uses it to sign playback authorisation and licence
 * refresh calls. ensureDeviceRegistration returns the cached token when there is one. Otherwise
 * the first caller registers while later callers wait on a shared deferred, and the mutex guards
 * both the token and the deferred. authorizePlayback and licenseRefresh call it first and return
 * its failure unchanged. They then sign their request with an HMAC key made from the token's
 * secret, using a 60-second expiry.
 */
package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.jwt.HMACAlgorithm
import com.ixletor.vstb7.platform.ClientRegistrationService
import com.ixletor.vstb7.platform.ContentAuthorizationService
import com.ixletor.vstb7.platform.ContentAuthorizer
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.platform.model.ClientRegistrationToken
import com.ixletor.vstb7.platform.model.ContentAuthorizationRequest
import com.ixletor.vstb7.platform.model.ContentAuthorizationToken
import com.ixletor.vstb7.platform.model.LicenseRefreshAsset
import com.ixletor.vstb7.platform.model.LicenseRefreshRequest
import com.ixletor.vstb7.platform.model.LicenseRefreshResponse
import com.ixletor.vstb7.platform.model.PlatformAsset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Lifetime of the device JWS sent with each authorization call. */
private const val DEVICE_JWS_EXPIRY_SECONDS = 60L

/**
 * Registers the device once (the token is kept until invalidated) and signs each playback
 * authorization and licence refresh with the registration secret.
 */
internal class ContentAuthorizerImpl(
    private val clientRegistrationService: ClientRegistrationService,
    private val contentAuthorizationService: ContentAuthorizationService,
    private val platformClient: PlatformClient,
    private val platformProxyClient: PlatformClient?
) : ContentAuthorizer {

    /**
     * Guards deviceToken and deferredEnsureTokenResult; the registration call itself runs outside
     * the lock, so waiters are not held on it.
     */
    private val mutex = Mutex()
    private var deviceToken: ClientRegistrationToken? = null
    /**
     * Non-null only while a registration is in flight; callers that arrive meanwhile await it
     * instead of registering again.
     */
    private var deferredEnsureTokenResult: CompletableDeferred<Result<ClientRegistrationToken, Error>>? = null

    override suspend fun ensureDeviceRegistration(): Result<ClientRegistrationToken, Error> {
        val pending = mutex.withLock {
            deviceToken?.let {
                logger.trace(ReturningCachedTokenMessage)
                // withLock is inline, so this return leaves the function with the cached token and
                // still releases the lock.
                return Result.Success(it)
            }
            deferredEnsureTokenResult?.let {
                logger.trace(DeferredEnsureTokenResultNonNullMessage)
                return@withLock it
            }
            // This caller becomes the registering one: it publishes a new deferred and yields
            // null, which sends it on to the registration below.
            CompletableDeferred<Result<ClientRegistrationToken, Error>>().let { deferredEnsureTokenResult = it; null }
        }
        // A waiter gets the registering caller's result, or that caller's exception rethrown if
        // the registration threw.
        if (pending != null) return try {
            pending.await()
        } catch (e: CancellationException) {
            // The caller that was registering got cancelled; a caller still active starts over.
            currentCoroutineContext().ensureActive()
            ensureDeviceRegistration()
        }
        logger.trace(TriggerRegisterDeviceMessage)
        val result = try {
            clientRegistrationService.registerClient(platformClient, platformProxyClient)
        } catch (e: Throwable) {
            // The cleanup runs non-cancellably, so the deferred is still failed and cleared even
            // when the registering coroutine was cancelled. Otherwise its waiters, and every later
            // caller that found it set, would wait forever.
            withContext(NonCancellable) {
                mutex.withLock {
                    deferredEnsureTokenResult?.completeExceptionally(e)
                    deferredEnsureTokenResult = null
                }
            }
            throw e
        }
        mutex.withLock {
            // Only a success is cached. After a failure the deferred is cleared anyway, so the
            // next call registers again.
            if (result is Result.Success) deviceToken = result.value
            else logger.error(DeviceRegistrationFailureMessage(result))
            deferredEnsureTokenResult?.complete(result)
            deferredEnsureTokenResult = null
        }
        return result
    }

    /**
     * Clearing the cached token makes the next ensureDeviceRegistration register the device again.
     */
    override fun invalidateDeviceToken() {
        deviceToken = null
    }

    override suspend fun authorizePlayback(
        platformAsset: PlatformAsset,
        headers: Map<String, String>
    ): Result<ContentAuthorizationToken, Error> {
        // A registration failure becomes this call's failure with the same error, and no
        // authorisation request is sent.
        val token = when (val registration = ensureDeviceRegistration()) {
            is Result.Success -> registration.value
            is Result.Failure -> return Result.Failure(registration.value)
        }
        // The proxy client goes into the request only when one was given.
        val request = ContentAuthorizationRequest.Builder()
            .platformClient(platformClient)
            .apply { platformProxyClient?.let { platformProxyClient(it) } }
            .platformAsset(platformAsset)
            .build()
        // The HMAC key is the token secret's bytes (UTF-8, Kotlin's default), and the signature is
        // given a 60-second lifetime.
        return contentAuthorizationService.authorize(
            request, headers, HMACAlgorithm(token.jwaSecret.toByteArray()), DEVICE_JWS_EXPIRY_SECONDS
        )
    }

    override suspend fun licenseRefresh(
        licenseRefreshAsset: LicenseRefreshAsset,
        headers: Map<String, String>
    ): Result<LicenseRefreshResponse, Error> {
        val token = when (val registration = ensureDeviceRegistration()) {
            is Result.Success -> registration.value
            is Result.Failure -> return Result.Failure(registration.value)
        }
        // The device name and id come from the platform client, and every other field is copied
        // unchanged from the asset.
        val request = LicenseRefreshRequest(
            deviceName = platformClient.type,
            deviceId = platformClient.id,
            contentId = licenseRefreshAsset.contentId,
            drm = licenseRefreshAsset.drm,
            delivery = licenseRefreshAsset.delivery,
            licenseUrl = licenseRefreshAsset.licenseUrl,
            licenseRefreshToken = licenseRefreshAsset.licenseRefreshToken
        )
        // This is signed the same way as authorizePlayback, with a key from the same token secret.
        return contentAuthorizationService.refreshLicense(
            request, headers, HMACAlgorithm(token.jwaSecret.toByteArray()), DEVICE_JWS_EXPIRY_SECONDS
        )
    }
}
