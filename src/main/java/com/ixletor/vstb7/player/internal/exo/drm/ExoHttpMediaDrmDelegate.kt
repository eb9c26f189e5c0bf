/*
 * Answers ExoPlayer's DRM license requests by first asking a DRMDelegate for the key, and blocks
 * the calling thread until it replies. A non-empty key is returned as it is. An empty key falls
 * back to an HTTP license request built on the default license URL. Provisioning requests always
 * go through that HTTP callback. Errors reported by the delegate are rethrown, and the listener is
 * notified of some of them.
 */
package com.ixletor.vstb7.player.internal.exo.drm

import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.error.ExceptionalError
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.drm.DRMKeyRequest
import com.ixletor.vstb7.player.internal.exo.error.ErrorfulException

import java.util.UUID

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.ConditionVariable

internal class ExoHttpMediaDrmDelegate(
    private val contentUrl: String,
    private val defaultLicenseUrl: String,
    dataSourceFactory: HttpDataSource.Factory,
    private val drmRequestDelegate: DRMDelegate,
    private val listener: PlayerAdapter.Listener? = null,
    private val httpMediaDrmCallback: HttpMediaDrmCallback = HttpMediaDrmCallback(
        defaultLicenseUrl,
        dataSourceFactory
    ),
) : MediaDrmCallback {

    /**
     * Converts ExoPlayer's request into the delegate's form. An empty license server URL is
     * replaced by defaultLicenseUrl.
     */
    private fun ExoMediaDrm.KeyRequest.toDRMKeyRequest(uuid: UUID) = DRMKeyRequest(
        defaultLicenseURL = licenseServerUrl.ifEmpty { defaultLicenseUrl },
        data = data,
        requestProperties = mutableMapOf<String, String>().apply {
            // The Content-Type depends on the DRM scheme: XML for PlayReady, JSON for ClearKey,
            // and raw bytes for any other scheme.
            put(
                "Content-Type",
                when (uuid) {
                    C.PLAYREADY_UUID -> "text/xml"
                    C.CLEARKEY_UUID -> "application/json"
                    else -> "application/octet-stream"
                }
            )
            // Only PlayReady requests carry the SOAPAction header.
            if (C.PLAYREADY_UUID == uuid) {
                put(
                    "SOAPAction",
                    "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
                )
            }
        }
    )

    override fun executeKeyRequest(
        uuid: UUID,
        request: ExoMediaDrm.KeyRequest
    ): ByteArray {
        // Shared empty array that marks "no key from the delegate".
        val isEmpty = ByteArray(0)
        var returnedExceptionAMessage: Error? = null
        var returnedKey: ByteArray = isEmpty
        val conditionVariable = ConditionVariable()

        // The callback records the key and the error, turning a null key into the empty array. It
        // then opens the condition so that block() below returns.
        drmRequestDelegate.onKeyResponseRequired(contentUrl, request.toDRMKeyRequest(uuid)) { key, data ->
            returnedKey = key ?: isEmpty
            returnedExceptionAMessage = data
            conditionVariable.open()
        }

        // Wait until the delegate has answered; an empty key falls back to the default license request.
        conditionVariable.block()
        // A MediaDrmCallbackException wrapped in the error is rethrown as it is, so ExoPlayer sees
        // its own exception type. Any other error notifies the listener only when it carries an
        // internalError, and is then thrown wrapped in an ErrorfulException.
        returnedExceptionAMessage?.run {
            ((this as? ExceptionalError)?.internalException as? MediaDrmCallbackException)?.let {
                throw it
            }

            if (internalError != null) {
                listener?.onError(this)
            }
            throw ErrorfulException(this)
        }

        // Reached only when the delegate reported no error.
        return returnedKey.takeIf { it.isNotEmpty() }
            ?: httpMediaDrmCallback.executeKeyRequest(uuid, request)
    }

    /**
     * Provisioning never goes to the delegate.
     */
    override fun executeProvisionRequest(
        uuid: UUID,
        request: ExoMediaDrm.ProvisionRequest
    ) = httpMediaDrmCallback.executeProvisionRequest(uuid, request)

}
