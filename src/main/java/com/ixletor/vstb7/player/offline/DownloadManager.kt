package com.ixletor.vstb7.player.offline

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.offline.internal.exo.ExoDownloadManagerAdapter
import com.ixletor.vstb7.player.offline.model.DownloadProperties
import com.ixletor.vstb7.player.offline.model.DownloadRequest
import com.ixletor.vstb7.player.offline.model.LicenseInfo

import org.json.JSONException

/**
 * Download Manager interface.
 */
interface DownloadManager {
    /**
     * Enqueues a [DownloadRequest]
     * @param request [DownloadRequest]
     * @return [Download] if success, [Error] otherwise.
     */
    suspend fun enqueueDownload(request: DownloadRequest): Result<Download, Error>

    /**
     * Returns a list of the active [Download]s (e.g. fetching, queued).
     * @return a list of [Download]
     */
    fun getCurrentDownloads(): List<Download>

    /**
     * Returns a list of all [Download]s.
     * @return a list of [Download]
     */
    fun getAllDownloads(): List<Download>

    /**
     * Requests the license info for a download.
     * @param download Target download for the license request.
     * @return The [LicenseInfo] or an [Error] if license info couldn't be fetched.
     */
    suspend fun requestLicenseInfo(download: Download): Result<LicenseInfo, Error>

    /**
     * Renews a license.
     *
     * @param download Target download to renew the license for.
     * @return void if renewal has succeeded, [Error] otherwise.
     */
    @Throws(JSONException::class)
    suspend fun renewLicense(download: Download): Result<Unit, Error>

    /**
     * Purges the license associated to a download.
     * @return void if successful, [Error] otherwise.
     */
    suspend fun purgeLicense(download: Download): Result<Unit, Error>

    /**
     * Suspends until the purge is done but returns no Result, so failures are not reported through
     * the return value.
     */
    suspend fun purgeDownload(download: Download)

    /**
     * Pauses a download.
     * @param download Targeted [Download].
     */
    fun pauseDownload(download: Download)

    /**
     * Resumes a download.
     * @param download Targeted [Download].
     */
    fun resumeDownload(download: Download)

    /**
     * Pauses all downloads
     */
    fun pauseDownloads()

    /**
     * Resumes all downloads.
     */
    fun resumeDownloads()

    /**
     * Registered listeners get state, progress, removal and requirement callbacks for every
     * download.
     */
    fun addListener(listener: Listener)

    /**
     * Pass the same instance that was added.
     */
    fun removeListener(listener: Listener)

    /**
     * Download Manager listener.
     */
    interface Listener {
        /**
         * This method is invoked when a state of the download is changed.
         */
        fun onDownloadStateChanged(download: Download) {}

        /**
         * This method is invoked when the progress of a download is reported.
         */
        fun onDownloadProgress(download: Download) {}
        // Every callback has an empty default body, so a listener overrides only the events it
        // needs.
        fun onDownloadRemoved(download: Download) {}
        fun onWaitingForRequirementsChanged() {}
    }

    /**
     * Whether the initialization tasks of the DownloadManager are complete.
     */
    val isInitialized: Boolean

    /**
     * Sets the [DownloadProperties] for the DM. To be set before creating any requests.
     */
    var downloadProperties: DownloadProperties

    /**
     * Fetches the [DownloadProperties] corresponding to the DM.
     */

    /**
     * Sets the [DRMDelegate] for the DM. To be set before creating any requests.
     */
    var drmDelegate: DRMDelegate

    /**
     * Nullable, unlike the setter's parameter; callers must handle the case where no delegate is
     * set.
     */

    suspend fun shutdown()

    /**
     * Holds a single process-wide instance that create sets and getInstance reads.
     */
    companion object {
        /**
         * Builds a DownloadManager
         * @param context application context
         * @param logger [Logger] instance, use your own if you have one already created.
         */
        fun create(
            context: Any?,
            logger: Logger = defaultLogger,
            drmDelegate: DRMDelegate,
            downloadProperties: DownloadProperties = DownloadProperties()
        ): DownloadManager =
            if (internalInstance == null) {
                // The instance is stored before being returned; any later call to create throws
                // IllegalStateException through error().
                ExoDownloadManagerAdapter(context, logger, drmDelegate, downloadProperties).also {
                    internalInstance = it
                }
            } else error("DownloadManager can be built only once.")

        // Returns null until create has succeeded once.
        fun getInstance() = internalInstance

        private var internalInstance: DownloadManager? = null
        private const val DOWNLOADER_TAG = "DOWNLOAD_MANAGER"
        // Built only on first use, so callers passing their own logger never build this one.
        private val defaultLogger by lazy {
            FoundationFactory.defaultPlatformFactory().loggerWith {
                tag(DOWNLOADER_TAG)
                prefixCallSiteInfo(true)
                maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
            }
        }
    }
}
