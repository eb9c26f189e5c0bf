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

import rgh.B6.z
import rgh.a6.b
import rgh.a6.p
import rgh.y5.a
import rgh.y6.e
import rgh.y6.l

// ------------ TRACK_NAME_PROVIDER -----------------------------------------------------------------------------------------------

fun trackNameProvider(context: Context): l = e(context.resources)

// ------------ DATABASE_PROVIDER -----------------------------------------------------------------------------------------------

@Synchronized
fun databaseProvider(context: Context): a {
    // The function is @Synchronized, so concurrent first calls still create a single provider,
    // which every cache built here shares.
    if (mDatabaseProvider == null) {
        mDatabaseProvider = rgh.y5.b(context)
    }
    return mDatabaseProvider!!
}

// ------------ DOWNLOAD_UTILS MISC. -----------------------------------------------------------------------------------------------

fun downloadDirectory(context: Context): File {
    // Prefers app-specific external storage and falls back to internal files when
    // getExternalFilesDir returns null.
    return context.getExternalFilesDir(null) ?: context.filesDir
    ?: throw IllegalArgumentException("Required value was null.".toString())
}

/**
 * Deletes only direct children. File.delete fails on a non-empty directory, so the result is false
 * while any child directory still holds files.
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
 * Each call builds a new SimpleCache over the same directory, so callers must keep one instance
 * and reuse it.
 */
fun downloadCache(context: Context): Cache {
    val downloadContentDirectory = File(downloadDirectory(context), DOWNLOAD_CONTENT_DIRECTORY)
    return SimpleCache(
        downloadContentDirectory,
        rgh.A6.h(),
        databaseProvider(context)
    )
}

/**
 * Returns the first type found from the mime type, then the codecs, then the format's fields;
 * returns -1 when none applies.
 */
fun getContentType(format: Format): Int {
    val contentType = z.k(format.m)
    if (contentType != -1) {
        return contentType
    }
    // Without a type from the mime type, fall back to the codecs and then to the format's fields
    return if (z.n(format.j) != null) {
        2
    } else if (z.c(format.j) != null) {
        1
    } else if (format.r != -1 || format.s != -1) {
        2
    } else if (format.z != -1 || format.A != -1) {
        1
    } else {
        -1
    }
}

/**
 * Every parameter defaults to this instance's value, so callers pass only the fields that change.
 */
fun b.copyWith(
    request: DownloadRequest = a,
    state: Int = b,
    startTimeMs: Long = c,
    updateTimeMs: Long = d,
    contentLength: Long = e,
    stopReason: Int = f,
    failureReason: Int = g,
    downloadProgress: p = p().apply {
        // Progress is rebuilt in a new p from this instance's values instead of sharing its
        // progress object.
        a = this@copyWith.a()
        b = this@copyWith.b()
    },
): b {
    return rgh.a6.b(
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
    // Each value is a distinct bit (1, 2, 4, 8, 16), so several requirements can be combined with
    // bitwise or.
    return when (this) {
        DownloadRequirements.NETWORK -> 1
        DownloadRequirements.NETWORK_UNMETERED -> 2
        DownloadRequirements.DEVICE_IDLE -> 4
        DownloadRequirements.DEVICE_CHARGING -> 8
        DownloadRequirements.DEVICE_STORAGE_NOT_LOW -> 16
    }
}

/**
 * Any request type other than 0, 1 or 2 maps to OTHER instead of throwing.
 */
fun downloadRequestTypeToMediaType(requestType: Int): MediaType {
    return when (requestType) {
        0 -> {
            MediaType.DASH
        }
        1 -> {
            MediaType.SMOOTH_STREAMING
        }
        2 -> {
            MediaType.HLS
        }
        else -> {
            MediaType.OTHER
        }
    }
}

// ------------ HTTP_DATA_SOURCE ------------------------------------------------------------------------------------------------

fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
    return DefaultHttpDataSource.Factory()
        .setUserAgent(DOWNLOAD_USER_AGENT)
}

// ------------ CACHE_DATA_SOURCE -----------------------------------------------------------------------------------------------

fun buildDataSourceFactory(
    context: Context,
    cache: Cache
): DataSource.Factory {
    // Reads go through the cache; the default data source, built with the HTTP factory below, is
    // the upstream.
    return buildReadOnlyCacheDataSource(
        DefaultDataSource.Factory(context, buildHttpDataSourceFactory()),
        cache
    )
}

fun buildReadOnlyCacheDataSource(
    upstreamFactory: DataSource.Factory?,
    cache: Cache
): CacheDataSource.Factory {
    return CacheDataSource.Factory().apply {
        setCache(cache)
        l(upstreamFactory)
        k(2)
    }
}

// ----------------------------------------------------------------------------------------------------------------

private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
private const val DOWNLOAD_USER_AGENT = "ExoDownloadAgent"
private const val TAG = "ExoDownloadUtils"
private var mDatabaseProvider: a? = null
