/*
 * Helpers for offline downloads on ExoPlayer: choosing a storage directory, building a SimpleCache
 * in its "downloads" subfolder, building data source factories that read through that cache to an
 * HTTP upstream, and converting between app and Exo types. The database provider is created once
 * and shared by every cache built here. Data for playback flows from a CacheDataSource over the
 * given cache to a DefaultDataSource, which reaches the network through the HTTP factory with a
 * fixed user agent.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import android.content.Context

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.offline.model.DownloadRequirements

import java.io.File

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadProgress
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.ui.TrackNameProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.util.MimeTypes

// ------------ TRACK_NAME_PROVIDER -----------------------------------------------------------------------------------------------

fun trackNameProvider(context: Context): TrackNameProvider = DefaultTrackNameProvider(context.resources)

// ------------ DATABASE_PROVIDER -----------------------------------------------------------------------------------------------

@Synchronized
fun databaseProvider(context: Context): DatabaseProvider {
    // @Synchronized on a top-level function locks the file's class, so concurrent first calls
    // build only one provider; it is built from the first caller's context, and later contexts are
    // ignored.
    if (mDatabaseProvider == null) {
        mDatabaseProvider = StandaloneDatabaseProvider(context)
    }
    return mDatabaseProvider!!
}

// ------------ DOWNLOAD_UTILS MISC. -----------------------------------------------------------------------------------------------

fun downloadDirectory(context: Context): File {
    // getExternalFilesDir returns null when external storage is unavailable, in which case the
    // internal files directory is used.
    return context.getExternalFilesDir(null) ?: context.filesDir
    ?: throw IllegalArgumentException("Required value was null.")
}

/**
 * Only direct children are removed, and File.delete removes a directory only when it is empty, so
 * the returned value is true only if the root itself could be deleted.
 */
fun deleteDownloadsDirectory(context: Context): Boolean {
    val file: File = downloadDirectory(context)
    if (file.isDirectory) {
        val children: Array<File?>? = file.listFiles()
        children?.forEach { it?.delete() }
    }
    return file.delete()
}

/**
 * Each call builds a new SimpleCache over the same folder, and SimpleCache allows only one live
 * instance per folder. NoOpCacheEvictor means downloaded content is never evicted to free space.
 */
fun downloadCache(context: Context): Cache {
    val downloadContentDirectory = File(downloadDirectory(context), DOWNLOAD_CONTENT_DIRECTORY)
    return SimpleCache(
        downloadContentDirectory,
        NoOpCacheEvictor(),
        databaseProvider(context)
    )
}

/**
 * Returns the first type found from the mime type, then the codecs, then the format's fields;
 * returns C.TRACK_TYPE_UNKNOWN when none applies.
 */
fun getContentType(format: Format): Int {
    // Example: a sampleMimeType of "video/avc" returns TRACK_TYPE_VIDEO here; with a null mime
    // type and codecs "mp4a.40.2", the audio codec branch returns TRACK_TYPE_AUDIO.
    val contentType = MimeTypes.getTrackType(format.sampleMimeType)
    if (contentType != C.TRACK_TYPE_UNKNOWN) {
        return contentType
    }
    // Without a type from the mime type, fall back to the codecs and then to the format's fields
    return if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
        C.TRACK_TYPE_VIDEO
    } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
        C.TRACK_TYPE_AUDIO
    } else if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
        C.TRACK_TYPE_VIDEO
    } else if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
        C.TRACK_TYPE_AUDIO
    } else {
        C.TRACK_TYPE_UNKNOWN
    }
}

/**
 * Each parameter defaults to this download's own value, so a call such as copyWith(state =
 * Download.STATE_STOPPED) changes only the state.
 */
fun Download.copyWith(
    request: DownloadRequest = this.request,
    state: Int = this.state,
    startTimeMs: Long = this.startTimeMs,
    updateTimeMs: Long = this.updateTimeMs,
    contentLength: Long = this.contentLength,
    stopReason: Int = this.stopReason,
    failureReason: Int = this.failureReason,
    downloadProgress: DownloadProgress = DownloadProgress().apply {
        // Progress is rebuilt in a new DownloadProgress from this instance's values instead of
        // sharing its progress object.
        bytesDownloaded = this@copyWith.bytesDownloaded
        percentDownloaded = this@copyWith.percentDownloaded
    },
): Download {
    return Download(
        request,
        state,
        startTimeMs,
        updateTimeMs,
        contentLength,
        stopReason,
        failureReason,
        downloadProgress
    )
}

// Maps to the Exo requirement flags
fun DownloadRequirements.toExoRequirement(): Int {
    return when (this) {
        // Each requirement is a distinct bit matching Exo's Requirements flags, so several can be
        // OR-ed into one mask, e.g. NETWORK and DEVICE_CHARGING give 9.
        DownloadRequirements.NETWORK -> 1
        DownloadRequirements.NETWORK_UNMETERED -> 2
        DownloadRequirements.DEVICE_IDLE -> 4
        DownloadRequirements.DEVICE_CHARGING -> 8
        DownloadRequirements.DEVICE_STORAGE_NOT_LOW -> 16
    }
}

/**
 * Any content type other than DASH, SS or HLS maps to OTHER instead of throwing.
 */
fun downloadRequestTypeToMediaType(requestType: Int): MediaType {
    return when (requestType) {
        C.CONTENT_TYPE_DASH -> {
            MediaType.DASH
        }
        C.CONTENT_TYPE_SS -> {
            MediaType.SMOOTH_STREAMING
        }
        C.CONTENT_TYPE_HLS -> {
            MediaType.HLS
        }
        else -> {
            MediaType.OTHER
        }
    }
}

// ------------ HTTP_DATA_SOURCE ------------------------------------------------------------------------------------------------

fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
    // Every request made through this factory sends the fixed agent string instead of the library
    // default.
    return DefaultHttpDataSource.Factory()
        .setUserAgent(DOWNLOAD_USER_AGENT)
}

// ------------ CACHE_DATA_SOURCE -----------------------------------------------------------------------------------------------

fun buildDataSourceFactory(
    context: Context,
    cache: Cache
): DataSource.Factory {
    // DefaultDataSource serves local file, asset and content URIs itself and sends http(s) URIs to
    // the HTTP factory.
    return buildReadOnlyCacheDataSource(
        DefaultDataSource.Factory(context, buildHttpDataSourceFactory()),
        cache
    )
}

/**
 * With a null upstream factory, CacheDataSource can only read data that is already cached.
 */
fun buildReadOnlyCacheDataSource(
    upstreamFactory: DataSource.Factory?,
    cache: Cache
): CacheDataSource.Factory {
    return CacheDataSource.Factory().apply {
        setCache(cache)
        setUpstreamDataSourceFactory(upstreamFactory)
        // If reading from the cache fails, the rest of the read goes to the upstream source
        // instead of failing.
        setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}

// ----------------------------------------------------------------------------------------------------------------

private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
private const val DOWNLOAD_USER_AGENT = "ExoDownloadAgent"
private const val TAG = "ExoDownloadUtils"
/**
 * Written only by databaseProvider, under its lock.
 */
private var mDatabaseProvider: DatabaseProvider? = null
