/*
 * Helpers for choosing an app cache directory and reading the system's cache quota for the storage
 * volume that holds it.
 */
package com.ixletor.vstb7.util

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import com.ixletor.vstb7.internal.FoundationInternals
import java.io.File

/**
 * This method is to find disk cache directory.
 * @param applicationContext Application Context
 * @param directory directory to created in the context
 */
fun computeDiskCacheDir(applicationContext: Context, directory: String): File {
    // Uses external cache when storage is mounted or cannot be removed; otherwise, or if
    // externalCacheDir is null, it falls back to internal cache.
    val cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
        applicationContext.externalCacheDir?.path ?: applicationContext.cacheDir.path
    } else {
        applicationContext.cacheDir.path
    }
    // The result of mkdirs is ignored, so the returned File may not exist if creation failed.
    return File(cachePath + File.separator + directory).apply {
        mkdirs()
    }
}

fun getCacheQuota(applicationContext: Context, diskCacheDir: File): Long?{
    return try {
        // A missing StorageManager throws here and ends up as null through the catch below, like
        // any failure from the quota lookup.
        var storageManager = applicationContext.getSystemService(StorageManager::class.java)!!
        val uuid = storageManager.getUuidForPath(diskCacheDir)
        val cacheQuota = storageManager.getCacheQuotaBytes(uuid)
        FoundationInternals.logger.trace {"Cache Quota: $cacheQuota"}
        return cacheQuota
    }catch (e: Exception){
        FoundationInternals.logger.trace {e.toString()}
        null
    }
}
