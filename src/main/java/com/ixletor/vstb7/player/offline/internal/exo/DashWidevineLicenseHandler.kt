/*
 * Obtains, renews, inspects and releases offline Widevine licenses for DASH downloads through
 * ExoPlayer's OfflineLicenseHelper. Each public operation builds a fresh helper that carries the
 * delegate's license headers and a logging event listener. It then runs the blocking DRM work on
 * Dispatchers.IO and releases the helper in a finally block. A download first loads the
 * DRM-bearing format from the manifest, then requests a license and returns its key set ID. Purge,
 * renew and info read the stored key set ID from an ExoDownloadAdapter and turn
 * DrmSessionException into a Failure result instead of throwing.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import android.util.Log
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.upstream.DataSource
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.offline.Download
import com.ixletor.vstb7.player.offline.model.DownloadRequest
import com.ixletor.vstb7.player.offline.model.LicenseInfo
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.util.Util

internal class DashWidevineLicenseHandler(
    private val drmDelegate: DRMDelegate,
    private val logger: Logger,
) : LicenseHandler {
    /**
     * Builds a new helper on every call, so no DRM session state is shared between operations;
     * each caller must release what it gets.
     */
    private suspend fun getOfflineLicenseHelper(defaultLicenseUrl: String): OfflineLicenseHelper {
        val httpDataSource = buildHttpDataSourceFactory()
        val headers = drmDelegate.getDRMLicenseHeaders()
        // Headers are applied only when the delegate returns some, leaving the factory's defaults
        // untouched otherwise.
        if (headers.isNotEmpty()) {
            httpDataSource.setDefaultRequestProperties(headers)
        }

        val keyDispatcher =
            DrmSessionEventListener.EventDispatcher().apply {
                // Uses the calling thread's looper if it has one, otherwise the main looper.
                // Callers build the helper before switching to Dispatchers.IO, so events are
                // delivered on the caller's looper.
                addEventListener(Util.createHandlerForCurrentOrMainLooper(), DashWidevineDrmSessionEventListener(logger))
            }

        return OfflineLicenseHelper.newWidevineInstance(defaultLicenseUrl, httpDataSource, keyDispatcher)
    }

    private suspend fun acquireLicense(
        initData: Format,
        offlineLicenseHelper: OfflineLicenseHelper,
    ): ByteArray =
        suspendCancellableCoroutine { continuation ->
            val thread = Thread.currentThread()
            // Interrupt the blocking license request when the coroutine is cancelled
            continuation.invokeOnCancellation {
                thread.interrupt()
            }
            try {
                // Returns the key set ID that later purge, renew and info calls pass back to the
                // helper.
                val keySetID = offlineLicenseHelper.downloadLicense(initData)
                continuation.resume(keySetID)
            } catch (e: DrmSession.DrmSessionException) {
                continuation.resumeWithException(e)
            }
        }

    private suspend fun downloadDRMInitData(
        dataSource: DataSource,
        manifest: DashManifest,
    ): Format =
        suspendCancellableCoroutine { continuation ->
            val thread = Thread.currentThread()
            continuation.invokeOnCancellation {
                thread.interrupt()
            }
            try {
                // Reads only period 0, so DRM info from later periods is never consulted. A null
                // result, meaning no DRM init data was found, becomes an IllegalStateException.
                val base64Data = checkNotNull(DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0)))
                continuation.resume(base64Data)
            } catch (e: IOException) {
                continuation.resumeWithException(e)
            } catch (e: InterruptedException) {
                continuation.resumeWithException(e)
            }
        }

    override suspend fun downloadLicense(
        downloadRequest: DownloadRequest,
        downloadHelper: DownloadHelper,
    ): ByteArray {
        // These checks fail with IllegalStateException before any helper or data source is built.
        // They also smart-cast the URL to non-null and the manifest to DashManifest for the calls below.
        checkNotNull(downloadRequest.drmLicenseURL) {
            "DRM License URL is null"
        }
        val manifest = downloadHelper.manifest
        check(manifest is DashManifest) {
            "Invalid Manifest! Expected Dash"
        }

        // Only Widevine is accepted because the helper below is created with newWidevineInstance.
        check(downloadRequest.drmScheme == DRMScheme.WIDEVINE) {
            "Invalid DRMScheme ${downloadRequest.drmScheme}"
        }

        val dataSource = buildHttpDataSourceFactory().createDataSource()
        val offlineLicenseHelper = getOfflineLicenseHelper(downloadRequest.drmLicenseURL)
        return withContext(Dispatchers.IO) {
            try {
                // Both blocking steps run in sequence on the IO thread; the license request needs
                // the format that carries the DRM init data.
                val dataBase64 = downloadDRMInitData(dataSource, manifest)
                acquireLicense(dataBase64, offlineLicenseHelper)
            } catch (e: IOException) {
                // The IOException is logged with its stack trace and rethrown, so the caller still
                // sees the failure.
                logger.error { "An IO Exception Occurred: ${Log.getStackTraceString(e)}" }
                throw e
            } finally {
                // Runs on success, rethrow and cancellation alike, so the helper never outlives
                // this call.
                offlineLicenseHelper.release()
            }
        }
    }

    override suspend fun purgeLicense(download: Download): Result<Unit, Error> {
        // The download's media URL, or an empty string when it is null, serves as the helper's
        // default URL.
        val offlineLicenseHelper = getOfflineLicenseHelper(download.mediaURL ?: "")
        // Throws ClassCastException for any Download that is not an ExoDownloadAdapter, before any
        // IO work starts.
        val exoDownloadAdapter = download as ExoDownloadAdapter
        return withContext(Dispatchers.IO) {
            try {
                val keySetID = exoDownloadAdapter.keySetID
                offlineLicenseHelper.releaseLicense(keySetID)
                Result.Success(Unit)
            } catch (e: DrmSession.DrmSessionException) {
                val error =
                    Error(
                        517,
                        errorMessage = "Failed to release License Info",
                    )
                Result.Failure(error)
            } finally {
                offlineLicenseHelper.release()
            }
        }
    }

    override suspend fun renewLicense(download: Download): Result<ByteArray, Error> {
        val offlineLicenseHelper = getOfflineLicenseHelper(download.mediaURL ?: "")
        val exoDownloadAdapter = download as ExoDownloadAdapter
        return withContext(Dispatchers.IO) {
            try {
                val keySetID = exoDownloadAdapter.keySetID
                // The renewed key set ID is returned for the caller to store in place of the old
                // one.
                val keySetId = offlineLicenseHelper.renewLicense(keySetID)
                Result.Success(keySetId)
            } catch (e: DrmSession.DrmSessionException) {
                val error =
                    Error(
                        8389125,
                        errorMessage = "Failed to renew License Info",
                    )
                Result.Failure(error)
            } finally {
                offlineLicenseHelper.release()
            }
        }
    }

    override suspend fun requestLicenseInfo(download: Download): Result<LicenseInfo, Error> {
        val offlineLicenseHelper = getOfflineLicenseHelper(download.mediaURL ?: "")
        val exoDownloadAdapter = download as ExoDownloadAdapter
        return withContext(Dispatchers.IO) {
            try {
                val keySetID = exoDownloadAdapter.keySetID
                // The pair holds the remaining license duration and playback duration in seconds,
                // in that order, and maps directly onto LicenseInfo.
                val licenseInfoPair = offlineLicenseHelper.getLicenseDurationRemainingSec(keySetID)
                val licenseInfo = LicenseInfo(licenseInfoPair.first, licenseInfoPair.second)
                Result.Success(licenseInfo)
            } catch (e: DrmSession.DrmSessionException) {
                val error =
                    Error(
                        8389125,
                        errorMessage = "Failed to fetch License Info",
                    )
                Result.Failure(error)
            } finally {
                offlineLicenseHelper.release()
            }
        }
    }
}
