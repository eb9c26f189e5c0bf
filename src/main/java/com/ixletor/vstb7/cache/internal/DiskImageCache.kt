package com.ixletor.vstb7.cache.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixletor.vstb7.cache.BitmapInfo
import com.ixletor.vstb7.internal.FoundationInternals
import com.ixletor.vstb7.util.computeDiskCacheDir
import com.ixletor.vstb7.util.getCacheQuota
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.nio.charset.StandardCharsets
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * diskSpaceUsage sets what share of the quota reported by getCacheQuota this cache may fill. Null
 * or non-positive values fall back to half.
 */
internal class DiskImageCache(
    private val applicationContext: Context,
    private val diskSpaceUsage: Int?
) {
    internal class Config {
        companion object {
            const val DISK_CACHE_THUMBNAIL_SUBDIR = "thumbnails"

            /**
             * The digest is used only to turn any URL into a file-name-safe key of fixed size.
             */
            const val GENERATE_CACHE_KEY_ALGORITHM = "MD5"
            const val RADIX = 16

            const val MAX_DISK_SPACE_USAGE_FACTOR = 100

            // Divisor applied to the cache quota if diskSpaceUsage is not provided or not positive.
            const val DEFAULT_DISK_SPACE_USAGE = 2
        }
    }

    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        FoundationInternals.logger.error { "Error occurred in ${DiskImageCache::class.java.simpleName}: $throwable Please check if you have the necessary permissions to read/write into the disk storage." }
    }

    /**
     * The scope runs the file writes off the caller's thread. errorHandler logs anything they
     * throw.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO + errorHandler)

    /**
     * Assigned once at start: the quota's share when getCacheQuota returns a value, otherwise 0.
     */
    private var initialCacheSizeKB by Delegates.notNull<Int>()
    private lateinit var diskCacheDir: File

    init {
        initializeDiskCache()
    }

    /*
    This function generates a key from the URL using the hashing algorithm.
    The same URL will always generate the same key.
    */
    private fun generateCacheKey(imageUrl: String): String {
        val mdObject = MessageDigest.getInstance(Config.GENERATE_CACHE_KEY_ALGORITHM)
        val messageDigest = mdObject.digest(imageUrl.toByteArray(StandardCharsets.UTF_8))
        // Convert the byteArray to BigInteger object and the BigInteger to String
        return BigInteger(1, messageDigest).toString(Config.RADIX)
    }

    /*
    This function will check whether the diskCache has required storage space or not.
    It takes the space size to be checked as a long value and returns a Boolean value.
    */
    private fun hasFreeSpace(requiredStorageSpaceKB: Long): Boolean {
        try {
            var diskCacheSizeBytes: Long = 0
            diskCacheDir.listFiles()?.forEach { file ->
                val fileSizeInBytes = file.length()
                FoundationInternals.logger.trace { "File size in bytes: $fileSizeInBytes" }
                diskCacheSizeBytes += fileSizeInBytes
            }

            // initialCacheSizeKB is in KB, so the byte total is converted first. For example, a
            // quota of 10240 KB with 2,048,000 bytes of files leaves 10240 - 2000 = 8240 KB.
            return (initialCacheSizeKB - diskCacheSizeBytes / 1024) >= requiredStorageSpaceKB
        } catch (ex: IOException) {
            FoundationInternals.logger.trace { ex.toString() }
        }
        return false
    }

    // Any file whose name holds the key counts as already cached.
    private fun isCached(key: String): Boolean =
        diskCacheDir.listFiles()?.any { it.name.contains(key) } == true

    private fun initializeDiskCache() {
        diskCacheDir =
            computeDiskCacheDir(applicationContext, Config.DISK_CACHE_THUMBNAIL_SUBDIR)
        // The quota is converted from bytes to KB before narrowing to Int.
        val diskCacheSize = getCacheQuota(applicationContext, diskCacheDir)?.let {
            it / 1024
        }?.toInt()
        if (diskCacheSize != null) {
            val cacheSizeKB: Int = if (diskSpaceUsage != null) {
                if (diskSpaceUsage <= 0) {
                    diskCacheSize / Config.DEFAULT_DISK_SPACE_USAGE
                } else {
                    // diskSpaceUsage is read as a percentage of the quota, capped at 100. For
                    // example, 25 uses a quarter of the quota; 30 uses 30 percent of it.
                    val maxDiskSpaceUsage = minOf(diskSpaceUsage, Config.MAX_DISK_SPACE_USAGE_FACTOR)
                    (diskCacheSize.toLong() * maxDiskSpaceUsage / Config.MAX_DISK_SPACE_USAGE_FACTOR).toInt()
                }
            } else {
                diskCacheSize / Config.DEFAULT_DISK_SPACE_USAGE
            }
            initialCacheSizeKB = cacheSizeKB
            FoundationInternals.logger.trace { "Initial Disk Cache Size (KB): $initialCacheSizeKB" }
        } else {
            FoundationInternals.logger.trace { "Failed to initialize ${DiskImageCache::class.java.simpleName}" }
            initialCacheSizeKB = 0 // no quota known: nothing fits, images are not kept on disk
        }
    }

    /*
    Adds the image to the diskCache and returns a boolean value to the caller indicating whether the image
    is successfully cached or not.
    This function accepts BitmapInfo instance, having the bitmap, compress format and quality of image.
    */
    fun addBitmapImage(
        imageUrl: String,
        bitmapInfo: BitmapInfo,
    ): Boolean {
        val key = generateCacheKey(imageUrl)
        // Integer division truncates, so an image under 1024 bytes needs 0 KB and only fails the
        // check when the cache is already over its limit.
        val imageSize: Long = bitmapInfo.bitmap.byteCount / 1024L
        try {
            // calls hasFreeSpace function to check if the diskCache has available space
            if (hasFreeSpace(imageSize)) {
                // check if image is already present in the cache then return true
                if (isCached(key)) {
                    FoundationInternals.logger.trace { "Image $imageUrl already in cache" }
                    return true
                }
                // creates temporary file and write the image data; it gets its key name only
                // once the write is complete
                val imageFile = File.createTempFile("pending", null, diskCacheDir)
                // The write runs later on the IO dispatcher, so true only means a file was
                // reserved. Reads do not see the image until the write finishes. Errors
                // thrown inside go to errorHandler, not to the catch below.
                coroutineScope.launch {
                    FileOutputStream(imageFile).use { fileOutputStream ->
                        // write the image into the file
                        bitmapInfo.bitmap
                            .compress(
                                bitmapInfo.compressFormat,
                                bitmapInfo.quality,
                                fileOutputStream
                            )
                        fileOutputStream.flush()
                    }
                    if (!imageFile.renameTo(File(diskCacheDir, key + imageFile.name))) imageFile.delete()
                }
                return true
            } else {
                FoundationInternals.logger.trace { "Not enough space to cache an image with URL: $imageUrl" }
                return false
            }
        } catch (ex: IOException) {
            FoundationInternals.logger.trace { ex.toString() }
            return false
        }
    }

    /*
    Adds the image to the diskCache and returns a boolean value to the caller indicating whether the image
    is successfully cached or not. The image is passed in the form of byte array to this function.
    */
    fun addJPEGImage(
        imageUrl: String,
        image: ByteArray
    ): Boolean {
        val key = generateCacheKey(imageUrl)

        val imageSizeKB: Long = image.size / 1024L // convert the size from bytes to KB
        try {
            // calls hasFreeSpace function to check if the diskCache has available space
            if (hasFreeSpace(imageSizeKB)) {
                // check if image is already present in the cache then return true
                if (isCached(key)) {
                    FoundationInternals.logger.trace { "Image $imageUrl already in cache" }
                    return true
                }

                // creates temporary file and write the image data
                val imageFile = File.createTempFile("pending", null, diskCacheDir)
                coroutineScope.launch {
                    FileOutputStream(imageFile).use { fileOutputStream ->
                        // write the image into the file
                        fileOutputStream.write(image)
                        fileOutputStream.flush()
                    }
                    if (!imageFile.renameTo(File(diskCacheDir, key + imageFile.name))) imageFile.delete()
                }
                return true
            } else {
                FoundationInternals.logger.error { "Not enough space to cache an image with URL: $imageUrl" }
                return false
            }
        } catch (ex: IOException) {
            FoundationInternals.logger.trace { ex.toString() }
            return false
        }
    }

    /*
    This function find the image in the diskCache and returns it
    as a Bitmap if it finds, otherwise returns null.
    */
    fun getBitmapImage(imageUrl: String): Bitmap? {
        val key = generateCacheKey(imageUrl)
        try {
            val cacheFiles = diskCacheDir.listFiles()
            if (cacheFiles != null) {
                // Check if the cache is empty.
                if (cacheFiles.isNotEmpty()) {
                    // File has same URL / Key / Prefix.
                    val cacheFile = cacheFiles.firstOrNull { it.name.contains(key) }
                    val bitmapCache = cacheFile?.let { file ->
                        FileInputStream(file).use { stream -> BitmapFactory.decodeStream(stream) }
                    }
                    if (bitmapCache == null) {
                        FoundationInternals.logger.trace { "No Image corresponding to $imageUrl found in the cache" }
                    } else {
                        return bitmapCache
                    }
                } else {
                    FoundationInternals.logger.trace { "No Image corresponding to $imageUrl found in the cache" }
                }
            }
            FoundationInternals.logger.trace { "No Image corresponding to $imageUrl found in the cache" }
        } catch (ex: IOException) {
            FoundationInternals.logger.trace { ex.toString() }
        }
        return null
    }

    /*
    This function find the image in the diskCache and returns it
    as a byte array if it finds, otherwise returns null.
    */
    fun getJPEGImage(imageUrl: String): ByteArray? {
        val key = generateCacheKey(imageUrl)
        try {
            val cacheFiles = diskCacheDir.listFiles()
            if (cacheFiles != null) {
                // Check if the cache is empty.
                if (cacheFiles.isNotEmpty()) {
                    // File has same URL / Key / Prefix.
                    val cacheFile = cacheFiles.firstOrNull { it.name.contains(key) }
                    val byteArrayCache = cacheFile?.readBytes()
                    if (byteArrayCache == null) {
                        FoundationInternals.logger.trace { "No Image corresponding to $imageUrl found in the cache" }
                    } else {
                        return byteArrayCache
                    }
                } else {
                    FoundationInternals.logger.trace { "No Image corresponding to $imageUrl found in the cache" }
                }
            }
            FoundationInternals.logger.trace { "No Image corresponding to $imageUrl found in the cache" }
        } catch (ex: IOException) {
            FoundationInternals.logger.trace { ex.toString() }
        }
        return null
    }

    // This function remove the images from the diskCache
    fun removeAll() {
        // This also deletes diskCacheDir itself. Later createTempFile calls then throw
        // IOException, and the add methods return false.
        if (diskCacheDir.deleteRecursively()) {
            FoundationInternals.logger.trace { "Cleared all thumbnails from disk cache" }
        } else {
            FoundationInternals.logger.error { "Unable to clear all thumbnails from disk cache." }
        }
    }
}
