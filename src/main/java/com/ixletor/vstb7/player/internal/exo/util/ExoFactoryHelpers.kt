/*
 * Builds the ExoPlayer pieces for one playback: a DRM session manager, an HTTP data source factory
 * for the chosen network stack, and a MediaSource for the content's media type. A completed
 * offline download whose ID matches changes two paths: createDataSource reads through the download
 * cache, and buildDRMSessionManager switches to the stored offline key set. createDataSource takes
 * the HTTP factory and the optional DRM manager as arguments, so those two are built first. The
 * Cronet engine and its callback executor are kept at file level and reused by every call that
 * picks the Cronet stack.
 */
package com.ixletor.vstb7.player.internal.exo.util

import android.content.Context
import android.net.Uri
import com.conviva.instrumentation.tracker.OkHttp3Instrumentation
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ext.cronet.CronetDataSource
import com.google.android.exoplayer2.ext.cronet.CronetUtil
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.NetworkStack
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.internal.exo.defaultAdapterLogger
import com.ixletor.vstb7.player.internal.exo.drm.ExoHttpMediaDrmDelegate
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.offline.DownloadManager
import com.ixletor.vstb7.player.offline.internal.exo.ExoDownloadAdapter
import com.ixletor.vstb7.player.offline.internal.exo.ExoDownloadManagerAdapter
import com.ixletor.vstb7.player.offline.model.DownloadState
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.chromium.net.CronetEngine
import org.json.JSONException

/**
 * Created lazily on the first Cronet request; every Cronet factory built below delivers its
 * callbacks on this one thread.
 */
private val cronetExecutorService by lazy { Executors.newSingleThreadExecutor() }

/**
 * Written only inside the synchronized sharedCronetEngine. It stays null after a failed build, so
 * the next call tries again.
 */
private var cachedCronetEngine: CronetEngine? = null

/**
 * Synchronized, so concurrent callers build at most one engine. A cached engine is returned as is;
 * otherwise one is built from the application context and stored. A null result leaves the cache
 * null.
 */
@Synchronized
private fun sharedCronetEngine(appContext: Context): CronetEngine? {
    cachedCronetEngine?.let { return it }
    return CronetUtil.buildCronetEngine(appContext.applicationContext).also { cachedCronetEngine = it }
}

/**
 * Returns null for DRMScheme.NONE or when UnsupportedDrmException is thrown. License requests go
 * through ExoHttpMediaDrmDelegate with a plain DefaultHttpDataSource factory that carries only the
 * user agent, not the stack picked by createHttpDataSourceFactory. downloadManager defaults to the
 * singleton, or null when that singleton is not an ExoDownloadManagerAdapter.
 */
internal fun buildDRMSessionManager(
    contentURL: String,
    drmScheme: DRMScheme,
    licenseURL: String,
    downloadID: String,
    drmRequestDelegate: DRMDelegate,
    downloadManager: ExoDownloadManagerAdapter? = DownloadManager.getInstance() as? ExoDownloadManagerAdapter,
    logger: Logger,
    listener: PlayerAdapter.Listener? = null,
    userAgent: String? = null,
): DefaultDrmSessionManager? {
    try {
        // The scheme is checked first, so nothing is built for unencrypted content.
        val uuidOfDRMScheme = getUUIDForDRMScheme(drmScheme = drmScheme) ?: return null

        val builder = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        val drmCallback = ExoHttpMediaDrmDelegate(contentURL, licenseURL, builder, drmRequestDelegate, listener)

        // One session is used for all keys, and clear samples may play before keys arrive. Clear
        // video and audio tracks also get DRM sessions.
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuidOfDRMScheme, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(false)
            .setPlayClearSamplesWithoutKeys(true)
            .setUseDrmSessionsForClearContent(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO)
            .build(drmCallback)

        // setMode runs right after build(), before the player can acquire any session. Without a
        // usable download the manager keeps its default mode and fetches licenses online through
        // drmCallback.
        downloadManager?.let { downloadManager ->
            val download = findCompletedDownload(downloadID, downloadManager, logger)
            // An empty keySetID means no offline license was stored, so the default mode is kept
            // even for a completed download.
            if (download != null && download.keySetID.isNotEmpty()) {
                logger.debug { "Choosing DRMSession with valid keySetIDs" }
                drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, download.keySetID)
            }
        }

        return drmSessionManager

    } catch (e: UnsupportedDrmException) {
        logger.error { e.toString() }
        return null
    }
}

/**
 * Picks the cache path only when both the manager and a completed download are present. Cache
 * misses go upstream through DefaultDataSource around the HTTP factory. FLAG_IGNORE_CACHE_ON_ERROR
 * sends the rest of a request upstream after a cache read error.
 */
private fun checkAndWrapCacheDataSource(
    appContext: Context,
    downloadManager: ExoDownloadManagerAdapter?,
    download: ExoDownloadAdapter?,
    httpDSFactory: DataSource.Factory,
    logger: Logger
): DataSource.Factory {
    if (downloadManager != null && download != null) {
        logger.info { "Choosing Read Only Cache DataSource Factory for caching" }
        return CacheDataSource.Factory().apply {
            setCache(downloadManager.downloadCache)
            setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext, httpDSFactory))
            setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
    } else {
        logger.info { "Choosing HTTP DataSource Factory for caching" }
        return httpDSFactory
    }
}

/**
 * Function that generates a MediaSource compatible Data source
 */
internal fun createDataSource(
    appContext: Context,
    httpDSFactory: HttpDataSource.Factory,
    contentURL: String,
    downloadID: String,
    mediaType: MediaType,
    drmSessionManager: DefaultDrmSessionManager?,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    downloadManager: ExoDownloadManagerAdapter? = DownloadManager.getInstance() as? ExoDownloadManagerAdapter,
    logger: Logger,
    targetLiveOffsetMs: Long? = null,
    minPlaybackSpeed: Float? = null,
    maxPlaybackSpeed: Float? = null,
    minLiveStartPositionMs: Long? = null,
): MediaSource {
    // Non-null only for a completed download with this exact ID. The same value picks the cache
    // path and sets the media ID below.
    val download = findCompletedDownload(downloadID, downloadManager, logger)
    val dataSourceFactory = checkAndWrapCacheDataSource(
        appContext = appContext,
        downloadManager = downloadManager,
        download = download,
        httpDSFactory = httpDSFactory,
        logger = logger
    )

    // Segment and manifest loading use two separate factories over the same base. HLS and
    // progressive sources use only the segment factory.
    val mediaSourceDataSourceFactory = DefaultDataSource.Factory(appContext, dataSourceFactory)
    val manifestDataSource = DefaultDataSource.Factory(appContext, dataSourceFactory)
    // The when covers every MediaType. Every branch applies the same loadErrorHandlingPolicy.
    val mediaSourceFactory: MediaSourceFactory = when (mediaType) {
        MediaType.SMOOTH_STREAMING -> {
            SsMediaSource.Factory(DefaultSsChunkSource.Factory(mediaSourceDataSourceFactory), manifestDataSource)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        }
        MediaType.DASH -> {
            // For DASH, minLiveStartPositionMs is passed as the fallback target live offset.
            // ExoPlayer uses it only when neither the MediaItem nor the manifest defines one. When
            // the value is null, the factory is built without it.
            minLiveStartPositionMs?.let {
                DashMediaSource.Factory(DefaultDashChunkSource.Factory(mediaSourceDataSourceFactory), manifestDataSource)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setFallbackTargetLiveOffsetMs(it)
            } ?: DashMediaSource.Factory(DefaultDashChunkSource.Factory(mediaSourceDataSourceFactory), manifestDataSource)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        }
        MediaType.HLS -> {
            HlsMediaSource.Factory(mediaSourceDataSourceFactory)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        }
        MediaType.OTHER ->{
            ProgressiveMediaSource.Factory(mediaSourceDataSourceFactory)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        }
    }

    logger.trace { "Choosing ${mediaSourceFactory} as MediaSourceFactory for creating Datasource" }
    // The provider returns this same manager for every MediaItem. When the manager is null, the
    // factory keeps its default provider.
    drmSessionManager?.let {
        mediaSourceFactory.setDrmSessionManagerProvider { _ -> it }
    }

    val mediaItemBuilder = MediaItem.Builder().setUri(Uri.parse(contentURL))
    // With a completed download, the media ID becomes the download request's ID; otherwise the
    // builder's default ID stays.
    download?.let {
        mediaItemBuilder.setMediaId(it.download.request.id)
    }

    // Nulls become the UNSET constants, so the manifest or player defaults decide. Example:
    // targetLiveOffsetMs = null, minPlaybackSpeed = 0.97f, maxPlaybackSpeed = null gives an unset
    // target, a minimum of 0.97 and an unset maximum.
    mediaItemBuilder.setLiveConfiguration(
        MediaItem.LiveConfiguration.Builder()
            .setTargetOffsetMs(targetLiveOffsetMs ?: C.TIME_UNSET)
            .setMinPlaybackSpeed(minPlaybackSpeed ?: C.RATE_UNSET)
            .setMaxPlaybackSpeed(maxPlaybackSpeed ?: C.RATE_UNSET)
            .build()
    )
    return mediaSourceFactory.createMediaSource(mediaItemBuilder.build())
}

/**
 * Each branch applies the timeouts in milliseconds and the user agent. Non-null customHeaders
 * become default request properties sent with every request; null leaves them unset. CRONET_GPS
 * falls back to the built-in stack when no engine can be built.
 */
internal fun createHttpDataSourceFactory(
    appContext: Context,
    networkStack: NetworkStack,
    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    userAgent: String?,
    customHeaders: Map<String, String>?,
): HttpDataSource.Factory {
    return when (networkStack) {
        NetworkStack.OK_HTTP -> {
            defaultAdapterLogger.trace { "Choosing OK HTTP Data source factory" }

            // A new OkHttpClient is built on each call, not shared. The Int timeouts are widened
            // to Long for OkHttp's API.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .build()
            // The data source factory uses the instrumented client, not the plain one.
            val instrumentedClient = OkHttp3Instrumentation.instrumentOkHttpClient(okHttpClient)

            OkHttpDataSource.Factory(instrumentedClient)
                .setUserAgent(userAgent)
                .also { httpDataSourceFactory ->
                    customHeaders?.let {
                        httpDataSourceFactory.setDefaultRequestProperties(it)
                    }
                }
        }
        NetworkStack.BUILT_IN -> {
            defaultAdapterLogger.trace { "Choosing Default Data source factory" }

            // Installs a new process-wide default CookieHandler on each call, replacing any
            // earlier one and its stored cookies. Only cookies from the original server are
            // accepted.
            val cookieManager = java.net.CookieManager()
            cookieManager.setCookiePolicy(java.net.CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            java.net.CookieHandler.setDefault(cookieManager)

            DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .also { httpDataSourceFactory ->
                    customHeaders?.let {
                        httpDataSourceFactory.setDefaultRequestProperties(it)
                    }
                }
        }
        NetworkStack.CRONET_GPS -> {
            defaultAdapterLogger.trace { "Choosing Cronet Data source factory" }
            // Can be null when no Cronet provider is available on the device.
            val cronetEngine = sharedCronetEngine(appContext)

            val factory: HttpDataSource.Factory? = if (cronetEngine != null) {
                // All calls share one single-thread executor for Cronet callbacks.
                val executorService = cronetExecutorService
                (CronetDataSource.Factory(cronetEngine, executorService)
                    .setUserAgent(userAgent)
                    .setConnectionTimeoutMs(connectTimeoutMs)
                    .setReadTimeoutMs(readTimeoutMs)
                    .also { httpDataSourceFactory ->
                        customHeaders?.let {
                            httpDataSourceFactory.setDefaultRequestProperties(it)
                        }
                    })
            } else {
                null
            }

            // Fall back to the built-in stack when no Cronet engine is available
            factory ?: kotlin.run {
                defaultAdapterLogger.error { "CronetEngine instantiation failed" }
                defaultAdapterLogger.trace { "Choosing Default Data source factory" }

                // Repeats the BUILT_IN branch, including the global cookie handler, so a change to
                // one branch should be mirrored in the other.
                val cookieManager = java.net.CookieManager()
                cookieManager.setCookiePolicy(java.net.CookiePolicy.ACCEPT_ORIGINAL_SERVER)
                java.net.CookieHandler.setDefault(cookieManager)

                DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent)
                    .setConnectTimeoutMs(connectTimeoutMs)
                    .setReadTimeoutMs(readTimeoutMs)
                    .also { httpDataSourceFactory ->
                        customHeaders?.let {
                            httpDataSourceFactory.setDefaultRequestProperties(it)
                        }
                    }
            }
        }
    }
}

/**
 * Takes the first download with a matching ID and returns it only if its state is COMPLETED; any
 * other state returns null. A null or uninitialized manager logs a warning and returns null. A
 * JSONException while reading downloads is logged and also gives null.
 */
private fun findCompletedDownload(
    downloadID: String,
    downloadManager: ExoDownloadManagerAdapter?,
    logger: Logger
): ExoDownloadAdapter? {
    try {
        if (downloadManager != null && downloadManager.isInitialized) {
            val download =
                downloadManager.getAllDownloads().firstOrNull { download ->
                    download.id == downloadID
                }
            if (download != null && download.state == DownloadState.COMPLETED) {
                return download as ExoDownloadAdapter
            }
        } else {
            // Logs null when there is no manager and false when it exists but is not initialized.
            logger.warn { "downloadManager not in proper state : ${downloadManager?.isInitialized}" }
        }
    } catch (e: JSONException) {
        logger.error { "Download parsing failed." }
    }
    return null
}

/**
 * Maps each scheme to ExoPlayer's UUID constant. NONE gives null, which makes
 * buildDRMSessionManager return null.
 */
private fun getUUIDForDRMScheme(drmScheme: DRMScheme): UUID? {
    return when (drmScheme) {
        DRMScheme.PLAYREADY -> C.PLAYREADY_UUID
        DRMScheme.CLEARKEY -> C.CLEARKEY_UUID
        DRMScheme.WIDEVINE -> C.WIDEVINE_UUID
        DRMScheme.NONE -> null
    }
}
