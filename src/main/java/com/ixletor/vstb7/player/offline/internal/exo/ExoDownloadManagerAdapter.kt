/*
 * Adapts ExoPlayer's download manager to the app's DownloadManager interface. Construction builds
 * the Exo manager over a download index database, a cache-backed data source and a fixed thread
 * pool, applies parallelism, retry and requirement settings, registers itself as listener and
 * loads the stored index into the exoDownloads map. Enqueueing prepares the content, fetches a
 * license, picks streams, then adds the download and suspends until the Exo manager reports it.
 * Exo callbacks keep exoDownloads current on the main dispatcher and pass state changes to weakly
 * held listeners, while a progress updater runs between initialisation or downloading and idle.
 * License purge, renewal and info go to a handler chosen by the download's key set id.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import android.app.Application
import android.util.ArrayMap
import android.util.Log

import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest as ExoDownloadRequest
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.offline.Download
import com.ixletor.vstb7.player.offline.DownloadManager
import com.ixletor.vstb7.player.offline.model.DownloadProperties
import com.ixletor.vstb7.player.offline.model.DownloadRequest
import com.ixletor.vstb7.player.offline.model.DownloadState
import com.ixletor.vstb7.player.offline.model.LicenseInfo
import com.ixletor.vstb7.util.stackTraceString
import com.ixletor.vstb7.util.toBase64

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory as ExoDownloadManagerFactory
import com.google.android.exoplayer2.offline.Download as ExoDownload
import com.google.android.exoplayer2.offline.DownloadIndex as ExoDownloadIndex
import com.google.android.exoplayer2.offline.DownloadManager as ExoDownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.util.Util

/**
 * Exo Media Download Manager Implementation.
 */
internal class ExoDownloadManagerAdapter(
    private val platformContext: Any?,
    internal val downloadLogger : Logger,
    override var drmDelegate: DRMDelegate,
    override var downloadProperties: DownloadProperties
) : DownloadManager,
    ExoDownloadManager.Listener,
    ExoDownloadListenerCompat(downloadLogger) {

    /**
     * A Scope for launching all co-routines.
     */
    internal val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * A flag set when all downloads are loaded.
     */
    internal var allDownloadsLoaded = false

    /**
     * Application Context
     */
    private val appContext = platformContext as Application

    /**
     * A prepared Download Helpers for ExoPlayer.
     */
    internal val preparedDownloadHelpers: MutableMap<String, DownloadHelper> = ArrayMap<String, DownloadHelper>()

    /**
     * Set of all downloads loaded.
     */
    internal val exoDownloads = ArrayMap<String, ExoDownload>()

    /**
     * Update Progress periodically when download is in progress.
     */
    private var exoProgressUpdater = ExoDownloadProgressUpdater(this)

    /**
     * Registered Listeners
     */
    private val listeners = CopyOnWriteArraySet<WeakReference<DownloadManager.Listener>>()
    /**
     * The factory receives the drmDelegate held at construction time, so assigning a new
     * drmDelegate later does not change the delegate the factory already holds.
     */
    internal val licenseHandlerFactory: LicenseHandlerFactory = DefaultLicenseHandlerFactory(drmDelegate, downloadLogger)

    /**
     * Assigned in the init block together with downloadIndex, which is taken from this manager so
     * both read and write the same index.
     */
    internal val exoDownloadManager : ExoDownloadManager
    internal val downloadIndex : ExoDownloadIndex
    /**
     * The pool size comes from maxDownloadTasks; newFixedThreadPool throws
     * IllegalArgumentException when it is zero or negative.
     */
    private val downloadExecutor: ExecutorService = Executors.newFixedThreadPool(downloadProperties.maxDownloadTasks)
    /**
     * Extension renderers are switched off, so this factory creates only the built-in renderers.
     */
    internal val renderersFactory: RenderersFactory = DefaultRenderersFactory(appContext)
        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
    /**
     * Kotlin initialises properties and init blocks in declaration order, so the cache must be
     * declared before the data source factory that wraps it, and both before the init block that
     * hands the factory to the Exo manager.
     */
    internal val downloadCache: Cache = downloadCache(appContext)
    /**
     * The result is cast to CacheDataSource.Factory, so a builder returning any other factory type
     * fails here with ClassCastException during construction.
     */
    internal val downloadDataSourceFactory: DataSource.Factory =
        buildDataSourceFactory(appContext, downloadCache) as CacheDataSource.Factory
    init {
        // The DefaultDownloadIndex stores each download's state and request in the database
        // supplied by databaseProvider; the Exo manager reads it back on start.
        val exoDownloadDatabaseProvider = DefaultDownloadIndex(databaseProvider(appContext))
        exoDownloadManager = ExoDownloadManager(appContext,
            exoDownloadDatabaseProvider,
            ExoDownloadManagerFactory(downloadDataSourceFactory as CacheDataSource.Factory, downloadExecutor)
        )

        // Parallel download and retry limits are set before the listener is added and before the
        // index is loaded.
        exoDownloadManager.setMaxParallelDownloads(downloadProperties.maxParallelDownloads)
        exoDownloadManager.setMinRetryCount(downloadProperties.minRetryCount)
        // requirements must hold at least one entry, since first() throws NoSuchElementException
        // on an empty list. The first entry is ORed in again by the loop, which changes nothing.
        // For example, entries mapping to 1 and 8 give flags 9.
        var flags = downloadProperties.requirements.first().toExoRequirement()
        downloadProperties.requirements.forEach {
            flags = flags or it.toExoRequirement()
        }
        exoDownloadManager.setRequirements(Requirements(flags))
        // The adapter listens for every change, and it is registered before loadDownloads starts
        // reading the index.
        exoDownloadManager.addListener(this)
        downloadIndex = exoDownloadManager.downloadIndex
        //Load the Exo Download Index into cache.
        loadDownloads()
    }

    /*
     * Add the download and suspend until the download manager reports it.
     */
    private suspend fun addDownload(queryRequest : DownloadRequest,
                                    downloadHelper : DownloadHelper,
                                    keySetId : ByteArray
    ) : ExoDownload = suspendCoroutine { continuation ->
        val downloadQuery = JSONObject()
        // The request metadata, the Base64 key set id and the expiration travel as JSON in the Exo
        // request's data bytes; the keys are spelled exactly as other readers of that data expect.
        downloadQuery.put("com.ixletor.vstb7.download.APP_METADATA", queryRequest.metadata)
        // A clear download with an empty key set id stores no key set entry at all, which later
        // makes purge, renew and info pick the NONE scheme.
        if(keySetId.isNotEmpty()) {
            downloadQuery.put("com.ixletor.vstb7.downlaod.OFFLINE_KEYSET_ID", keySetId.toBase64())
        }
        downloadQuery.put("com.ixletor.vstb7.downlaod.APP_EXPIRATION", queryRequest.expiration)

        // The listener fires once: it ignores other ids, and on the first change for this id it
        // removes itself before resuming, because resuming the same continuation twice throws
        // IllegalStateException.
        val downloadCompletionListener = object : ExoDownloadListenerCompat(downloadLogger) {
            override fun onDownloadChanged(
                downloadManager: ExoDownloadManager,
                download: ExoDownload,
                finalException: Exception?
            ) {
                if (download.request.id == queryRequest.id) {
                    exoDownloadManager.removeListener(this)
                    continuation.resume(download)
                }
            }
        }
        // The listener is added before addDownload so that the first change report for this id
        // cannot arrive while nobody is listening. If no change for this id is ever reported, the
        // caller stays suspended.
        exoDownloadManager.addListener(downloadCompletionListener)
        // The helper builds the Exo request from its selected tracks; toByteArray encodes the JSON
        // text as UTF-8.
        exoDownloadManager.addDownload(downloadHelper.getDownloadRequest(queryRequest.id,
            downloadQuery.toString().toByteArray()
        ))
    }

    /*
   * Load the Download objects into an in memory cache.
   */
    private fun loadDownloads() {
        // Reading the index is blocking database work, so it runs on IO and the constructor
        // returns before the map is filled.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                val downloads = ArrayList<ExoDownload>()
                // use closes the cursor even when reading throws.
                downloadIndex.getDownloads().use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows for which the cursor yields null are skipped instead of stopping
                        // the loop.
                        downloads.add(cursor.download ?: continue)
                    }
                }

                // The map is filled on Main, the same dispatcher updateDownload writes on, so the
                // ArrayMap (not thread-safe) is mutated from a single thread.
                withContext(Dispatchers.Main) {
                    // A row stored as STATE_DOWNLOADING is listed as a STATE_QUEUED copy; all
                    // other states are kept as stored. The entry is replaced when
                    // onDownloadChanged next reports that id.
                    downloads.forEach { download ->
                        exoDownloads[download.request.id] =
                            if(download.state == ExoDownload.STATE_DOWNLOADING) download.copyWith(state = ExoDownload.STATE_QUEUED) else download
                    }
                    // Set only after the map is filled; isInitialized depends on it. On
                    // IOException it stays false, so every call guarded by the initialisation
                    // check keeps throwing.
                    allDownloadsLoaded = true
                }
            } catch (ioe: IOException) {
                downloadLogger.warn { "Failed to query downloads " + Log.getStackTraceString(ioe) }
            }
        }
    }

    /*
     * Start the download progress update.
     */
    private fun startDownloadProgressUpdate() {
        // Called on every downloading report and on initialisation; the updater's start() decides
        // what a repeated start does.
        exoProgressUpdater.start()
    }

    /**
     * Stop the Download Progress Monitoring.
     */
    private fun stopDownloadProgressUpdate() {
        // Called from onIdle when the Exo manager has no running downloads.
        exoProgressUpdater.stop()
    }

    /*
     * Add or remove the download from the map.
     * @param download - Download object that either needs to be added or removed.
     * @param isRemoval - [true] if the download is removed, [false] otherwise.
     */
    private fun updateDownload(download : ExoDownload, isRemoval : Boolean = false) {
        // The change is posted to Main, so the map can still hold the old entry right after the
        // callback that triggered it returns.
        coroutineScope.launch(Dispatchers.Main) {
            if(isRemoval) {
                exoDownloads.remove(download.request.id)
            }
            else {
                exoDownloads[download.request.id] = download
            }
        }
    }

    /**
     * Check Initialization Status of the Download Manager.
     * Throws an error if a Download Operation is performed before initialization is complete.
     */
    private inline fun <R> verifyInitialized(block: () -> R): R {
        // check throws IllegalStateException with this message when the manager is not yet
        // initialised.
        check(isInitialized) { "DownloadManager Not Initialized" }
        return block()
    }

    /**
     * Register a Download Manager Listener.
     * @param listener Listener to add.
     */
    override fun addListener(listener: DownloadManager.Listener) {
        // Listeners are held only weakly, so a caller must keep its own strong reference or the
        // listener is silently dropped.
        listeners.add(WeakReference(listener))
    }

    /**
     * Enqueue a Query Request for downloading a Media Content.
     * @param request Content Metadata to be downloaded
     * @return Result <Download, Error> - Use Result objec on success to get a Download object that can
     *  be monitored/managed and an error on failure.
     */
    override suspend fun enqueueDownload(request: DownloadRequest) : Result<Download, Error> {
        // The check runs on the caller's thread and throws IllegalStateException before any work
        // is switched to IO.
        check(isInitialized) { "DownloadManager Not Initialized" }
        return withContext(Dispatchers.IO) {
            try {
                // The prepared helper is used for the license request, for stream selection and to
                // build the Exo request, and is released by disposeContent afterwards.
                val downloadHelper = prepareContent(
                    appContext,
                    request
                )
                val licenseResult = downloadLicense(
                    request,
                    downloadHelper
                )
                // On a license failure its error is returned as is and no download is added.
                if (licenseResult is Result.Failure) {
                    return@withContext Result.Failure(licenseResult.value)
                }
                // A success carries the offline key set id, which may be empty for content without
                // DRM.
                val keySetID = (licenseResult as Result.Success<ByteArray, Error>).value
                downloadLogger.info { "keySetID ${keySetID.toBase64()}" }
                // Stream selection is skipped for MediaType.OTHER, so such content is added with
                // whatever the helper holds.
                if(request.mediaType != MediaType.OTHER) {
                    chooseStreams(appContext, request, downloadHelper)
                }
                // Suspends until the Exo manager reports the new download through
                // onDownloadChanged.
                val exoDownload = addDownload(request, downloadHelper, keySetID)
                // disposeContent runs only on the success path; an exception thrown earlier skips
                // it.
                disposeContent(request)
                // The list is kept by onDownloadChanged: this snapshot may be older than a change it already took.
                try {
                    // Building the adapter parses the JSON in the request data, which can throw
                    // JSONException.
                    Result.Success(ExoDownloadAdapter(exoDownload, downloadLogger))
                } catch (e: JSONException) {
                    Result.Failure(Error(8389121, "Download parsing failed", e))
                }
            }
            catch (e : Exception) {
                // Every other exception from preparation, licensing, stream selection or adding is
                // wrapped in one failure with the same code.
                Result.Failure(Error(8389121, "Unable to Enqueue Download", e))
            }
        }
    }

    /**
     * Get A List of All Downloads
     */
    override fun getAllDownloads(): List<Download> {
        // There is no initialisation check: before the index load ends this returns an empty or
        // partial list.
        val downloadMap = LinkedHashMap<String, ExoDownload>()
        try {
            this.exoDownloads.entries.forEach {
                // Null values are skipped; insertion into the LinkedHashMap keeps the map's
                // iteration order.
                it.value?.let { download ->
                    downloadMap[it.key] = download
                }
            }
            // One entry whose data fails to parse makes the whole call return an empty list.
            return downloadMap.entries.map {
                ExoDownloadAdapter(it.value, downloadLogger)
            }
        } catch (e: JSONException) {
            downloadLogger.error { "Download parsing failed. Returning empty list." }
            return emptyList()
        }
    }

    /**
     * Get A list of all current downloads.
     */
    override fun getCurrentDownloads(): List<Download> {
        return try {
            // The IllegalStateException from this check is not caught by the JSONException handler
            // and reaches the caller.
            check(isInitialized) { "DownloadManager Not Initialized" }
            // The list comes live from the Exo manager, not from the exoDownloads map.
            val exoDownloads = exoDownloadManager
                .currentDownloads.map { ExoDownloadAdapter(it, downloadLogger) }
            return exoDownloads
        } catch (e: JSONException) {
            downloadLogger.error { "Download parsing failed. Returning empty list." }
            return emptyList()
        }
    }

    /*
      * Check Initialization Status of the Download Manager.
      * Returns true only if the all existing downloads are restored
      * from the database AND the download manager was fully initialized.
     */
    override val isInitialized: Boolean
        get() = allDownloadsLoaded && exoDownloadManager.isInitialized

    /**
     * Shared by the Exo manager for every added, started, stopped, completed or failed download,
     * including the ones enqueueDownload waits for.
     */
    override fun onDownloadChanged(
        downloadManager: ExoDownloadManager,
        download: ExoDownload,
        finalException: Exception?
    ) {
        // A failure is logged only when Exo supplies the final exception; the state change is
        // still passed on either way.
        if (download.state == ExoDownload.STATE_FAILED) {
            if (finalException != null) {
                downloadLogger.warn { "Download failed: ${Log.getStackTraceString(finalException)}" }
            }
        }
        // The updater is started on every downloading report, not only on the first one.
        if (download.state == ExoDownload.STATE_DOWNLOADING) {
            // Start Monitoring download if the download was just started.
            startDownloadProgressUpdate()
        }
        // Runs before listeners are notified, but the map write itself lands later on Main.
        updateDownload(download)
        try {
            // CopyOnWriteArraySet iterates a snapshot, so a listener may add or remove listeners
            // during the call. A JSONException from one adapter stops the remaining listeners from
            // being notified.
            this.listeners.forEach {
                it.get()?.onDownloadStateChanged(ExoDownloadAdapter(download, downloadLogger))
            }
        } catch (e: JSONException) {
            downloadLogger.error { "Download parsing failed." }
        }
    }

    /**
     * Progress ticks use the same onDownloadStateChanged callback as real state changes, so a
     * listener cannot tell the two apart by the callback alone.
     */
    internal fun onDownloadProgressChanged(download: ExoDownload) {
        // No list update: this runs on the updater's thread with a snapshot that may land after a newer state;
        // the listed download's progress is the engine's live one.
        try {
            this.listeners.forEach {
                it.get()?.onDownloadStateChanged(ExoDownloadAdapter(download, downloadLogger))
            }
        } catch (e: JSONException) {
            downloadLogger.error { "Download parsing failed." }
        }
    }

    /**
     * The entry is dropped from the map and listeners receive the removed download's last state.
     */
    override fun onDownloadRemoved(downloadManager: ExoDownloadManager, download: ExoDownload) {
        updateDownload(download, true)
        try {
            this.listeners.forEach {
                it.get()?.onDownloadStateChanged(ExoDownloadAdapter(download, downloadLogger))
            }
        } catch (e: JSONException) {
            downloadLogger.error { "Download parsing failed." }
        }
    }

    /**
     * onIdle stops the progress updater, and onInitialized and downloading reports start it again.
     */
    override fun onIdle(downloadManager: ExoDownloadManager) {
        stopDownloadProgressUpdate()
    }

    /**
     * Polling starts as soon as the manager has restored its downloads, before any download is
     * running.
     */
    override fun onInitialized(downloadManager: ExoDownloadManager) {
        startDownloadProgressUpdate()
    }

    /**
     * Only the fact of a change is passed on; listeners do not receive the waitingForRequirements
     * value.
     */
    override fun onWaitingForRequirementsChanged(
        downloadManager: ExoDownloadManager,
        waitingForRequirements: Boolean
    ) {
        this.listeners.forEach {
            it.get()?.onWaitingForRequirementsChanged()
        }
    }

    /**
     * Pause a Download with the ID specified.
     * The paused download wont be resumed until Media Download Manager is instructed
     * to resume downloads.
     * @param download Download object to be paused.
     */
    override fun pauseDownload(download: Download) {
        // A non-zero stop reason keeps the download stopped in the Exo manager until it is set
        // back to 0 by resumeDownload. The call is launched on IO, so it returns before the reason
        // is applied.
        check(isInitialized) { "DownloadManager Not Initialized" }
        coroutineScope.launch(Dispatchers.IO) {
            exoDownloadManager.setStopReason(download.id, 1)
        }
    }

    /**
     * Pause all current downloads.
     */
    override fun pauseDownloads() {
        // Unlike pauseDownload, this calls the Exo manager directly with no initialisation check.
        exoDownloadManager.pauseDownloads()
    }

    /**
     * Delete/Erase a Downloaded Media from storage.
     * @param download Download object that must be deleted.
     */
    override suspend fun purgeDownload(download: Download) {
        // The id is copied before the lambda, because the listener's own download parameter
        // shadows this one.
        val downloadId = download.id
        return suspendCoroutine { continuation ->
            val downloadRemovalListener = object : ExoDownloadListenerCompat(downloadLogger) {
                // Resumes only once, for the matching id, after removing itself, as in
                // addDownload.
                override fun onDownloadRemoved(downloadManager: ExoDownloadManager, download: ExoDownload) {
                    if (download.request.id == downloadId) {
                        exoDownloadManager.removeListener(this)
                        continuation.resume(Unit)
                    }
                }
            }
            // Added before removeDownload, so the removal report cannot be missed.
            exoDownloadManager.addListener(downloadRemovalListener)
            exoDownloadManager.removeDownload(download.id)
        }
    }

    /**
     * Delete/Erase a Downloaded License from storage.
     * @param download Download object whose license is being deleted.
     */
    override suspend fun purgeLicense(download: Download)
    : Result<Unit, Error> {
        // Only adapters built by this class carry the Exo download and key set id needed below;
        // any other Download throws IllegalStateException.
        check(download is ExoDownloadAdapter) {
            "The Download passed is not compatible with ExoDownloadMgr"
        }
        // The content type is inferred from the stored request's URI and MIME type, then mapped to
        // the media type the handler factory expects.
        val mediaType = downloadRequestTypeToMediaType(
            Util.inferContentTypeForUriAndMimeType(download.download.request.uri, download.download.request.mimeType))
        // A non-empty key set id selects the WIDEVINE handler; an empty one selects NONE.
        return if(download.keySetID.isNotEmpty()) {
            licenseHandlerFactory.createLicenseHandler(mediaType, DRMScheme.WIDEVINE)
            .purgeLicense(download)
        } else {
            licenseHandlerFactory.createLicenseHandler(mediaType, DRMScheme.NONE)
                .purgeLicense(download)
        }
    }

    /**
     * Unregister a Download Manager Listener.
     * @param listener Listener to Remove.
     */
    override fun removeListener(listener: DownloadManager.Listener) {
        // Cleared references are collected as well, so each removal also prunes listeners that
        // were garbage collected; matching uses equals on the listener.
        val cleanUpSet = ArrayList<WeakReference<DownloadManager.Listener>>()
        listeners.forEach {
            if(it.get() == null || it.get() == listener) {
                cleanUpSet.add(it)
            }
        }
        listeners.removeAll(cleanUpSet)
    }

    /**
     * Renew an existing license for a downloaded media.
     * @param download Download object whose license is being renewed.
     */
    override suspend fun renewLicense(download: Download):
            Result<Unit, Error> {
        // Both checks throw IllegalStateException: the download must come from this class and be
        // COMPLETED.
        check(download is ExoDownloadAdapter) {
            "The Download passed is not compatible with ExoDownloadMgr."
        }
        check(download.state == DownloadState.COMPLETED) {
            "Can renew license only on completed downloads."
        }

        // Starts from the stored metadata and key set id; a successful renewal below replaces the
        // key set entry with the new one.
        val downloadQuery = JSONObject()
        downloadQuery.put("com.ixletor.vstb7.download.APP_METADATA", download.metadata)
        if(download.keySetID.isNotEmpty())
            downloadQuery.put("com.ixletor.vstb7.downlaod.OFFLINE_KEYSET_ID", download.keySetID.toBase64())

        val mediaType = downloadRequestTypeToMediaType(
            Util.inferContentTypeForUriAndMimeType(download.download.request.uri, download.download.request.mimeType))
        // Handler selection follows the same key set rule as purgeLicense.
        val drmHandler = if(download.keySetID.isNotEmpty()) {
            licenseHandlerFactory.createLicenseHandler(mediaType, DRMScheme.WIDEVINE)
        } else {
            licenseHandlerFactory.createLicenseHandler(mediaType, DRMScheme.NONE)
        }
        val licenseResult = drmHandler.renewLicense(download)
        when(licenseResult) {
            is Result.Failure -> {
                return Result.Failure(licenseResult.value)
            }
            is Result.Success -> {
                downloadQuery.put("com.ixletor.vstb7.downlaod.OFFLINE_KEYSET_ID", licenseResult.value.toBase64())
            }
        }

        // The request is rebuilt with the same id, URI, stream keys, data, cache key and MIME type
        // and written straight into the index. The Exo manager is not told, so no download task
        // starts. The cast requires the index to be a DefaultDownloadIndex.
        withContext(Dispatchers.IO) {
            val downloadRequest = ExoDownloadRequest.Builder(download.download.request.id, download.download.request.uri)
                .setStreamKeys(download.download.request.streamKeys)
                .setData(download.download.request.data)
                .setCustomCacheKey(download.download.request.customCacheKey)
                .setMimeType(download.download.request.mimeType)
                .build()
            // The copy keeps the download's state and progress and swaps only the request.
            val updateDownload = download.download.copyWith(request = downloadRequest)
            (downloadIndex as DefaultDownloadIndex).putDownload(updateDownload)
        }
        return Result.Success(Unit)
    }

    /**
     * Request for a media's license details.
     * @param download for which license information will be retrieved.
     */
    override suspend fun requestLicenseInfo(download: Download)
    : Result<LicenseInfo, Error> {
        // Same adapter check and handler selection as purgeLicense, returning the handler's
        // license details.
        check(download is ExoDownloadAdapter) {
            "The Download passed is not compatible with ExoDownloadMgr"
        }
        val mediaType = downloadRequestTypeToMediaType(
            Util.inferContentTypeForUriAndMimeType(download.download.request.uri, download.download.request.mimeType))
        return if(download.keySetID.isNotEmpty()) {
            licenseHandlerFactory.createLicenseHandler(mediaType, DRMScheme.WIDEVINE)
            .requestLicenseInfo(download)
        } else {
            licenseHandlerFactory.createLicenseHandler(mediaType, DRMScheme.NONE)
                .requestLicenseInfo(download)
        }
    }

    /**
     * Resume/Start a Download with the ID specified.
     * @param download Download object to be resumed.
     */
    override fun resumeDownload(download: Download) {
        // The check throws on the caller's thread; the state decision runs later on IO.
        check(isInitialized) { "DownloadManager Not Initialized" }

        coroutineScope.launch(Dispatchers.IO) {
            when(download.state) {
                // Re-adding a completed download is skipped.
                DownloadState.COMPLETED -> {
                    //A completed Download is not resumed.
                    return@launch
                }
                DownloadState.FAILED -> {
                    // A failed download is re-added with a request rebuilt from its stored fields
                    // under the same id. A non-adapter Download fails the cast with
                    // ClassCastException, a RuntimeException, which is logged here and not passed
                    // to the caller.
                    try {
                        val oldRequest = (download as ExoDownloadAdapter).download.request
                        val downloadRequest = ExoDownloadRequest.Builder(
                            oldRequest.id, oldRequest.uri)
                            .setStreamKeys(download.download.request.streamKeys)
                            .setData(download.download.request.data)
                            .setCustomCacheKey(download.download.request.customCacheKey)
                            .setMimeType(download.download.request.mimeType)
                            .build()
                        exoDownloadManager.addDownload(downloadRequest)
                        return@launch
                    } catch (e: RuntimeException) {
                        downloadLogger.error { "Resume failed : ${e.stackTraceString()}" }
                        return@launch
                    } catch (e: JSONException) {
                        downloadLogger.error { "Download parsing failed." }
                        return@launch
                    }
                }
                else -> {
                    // Stop reason 0 clears the stop set by pauseDownload so the Exo manager can
                    // run the download again.
                    exoDownloadManager.setStopReason(download.id, 0)
                }
            }
        }
    }

    /**
     * Resume/Start all downloads that were queued and marked downloading.
     */
    override fun resumeDownloads() {
        // Calls the Exo manager directly with no initialisation check, in line with
        // pauseDownloads.
        exoDownloadManager.resumeDownloads()
    }

    /**
     * The work is launched on the scope's IO dispatcher, so the call returns before it finishes.
     * The steps run in order: progress updater, then thread pool, then the Exo manager release.
     */
    override suspend fun shutdown () {
        coroutineScope.launch {
            exoProgressUpdater.shutdown()
            downloadExecutor.shutdown()
            exoDownloadManager.release()
        }
    }
}
