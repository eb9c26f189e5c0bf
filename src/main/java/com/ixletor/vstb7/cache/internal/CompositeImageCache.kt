/*
 * Routes image writes and reads to one of two stores, an in-memory LRU cache and a disk cache,
 * both built once at construction from the config's limits. Each add, batch add and get picks the
 * store from the request's cache usage policy and the method from the image's kind: BitmapInfo or
 * BITMAP takes the bitmap path, ByteArray or JPEG takes the byte path. A get reads only the store
 * its policy names, so an image written with DISK is not found by a MEMORY lookup.
 */
package com.ixletor.vstb7.cache.internal

import android.content.Context

import com.ixletor.vstb7.cache.BitmapInfo
import com.ixletor.vstb7.cache.CacheStrategy
import com.ixletor.vstb7.cache.ImageCache
import com.ixletor.vstb7.cache.ImageRetrieveInfo
import com.ixletor.vstb7.internal.FoundationInternals

/**
 * Implementation of ImageCache utilizing both memory and disk cache.
 * By default memory usage is 50% of the VM Runtime.
 */
class CompositeImageCache internal constructor(applicationContext: Context, cacheConfig: ImageCache.Config) :
    ImageCache {

    /**
     * Cache in memory.  Based on LruCache
     */
    private val inMemoryCache = InMemoryImageCache(cacheConfig.vmMemoryUsage)

    /**
     * Cache on disk
     */
    private val diskCache = DiskImageCache(applicationContext, cacheConfig.diskSpaceUsage)

    /**
     * The inner whens are exhaustive over the policy, so the result is whatever the chosen store
     * reports. An image that is neither BitmapInfo nor ByteArray is rejected with false before any
     * store is touched. For example, a ByteArray with DISK goes to diskCache.addJPEGImage.
     */
    override fun addImage(imageUrl: String, cacheStrategy: CacheStrategy): Boolean {
        val wasSuccessfullyAdded = when (cacheStrategy.image) {
            is BitmapInfo -> when (cacheStrategy.cacheUsagePolicy) {
                ImageCache.CacheUsagePolicy.MEMORY -> inMemoryCache.addBitmapImage(
                    imageUrl,
                    cacheStrategy.image
                )
                ImageCache.CacheUsagePolicy.DISK -> diskCache.addBitmapImage(
                    imageUrl,
                    cacheStrategy.image
                )
            }
            is ByteArray -> when (cacheStrategy.cacheUsagePolicy) {
                ImageCache.CacheUsagePolicy.MEMORY -> inMemoryCache.addJPEGImage(
                    imageUrl,
                    cacheStrategy.image
                )
                ImageCache.CacheUsagePolicy.DISK -> diskCache.addJPEGImage(
                    imageUrl,
                    cacheStrategy.image
                )
            }
            else -> {
                FoundationInternals.logger.warn { "Invalid image type, cannot add to cache" }
                false
            }
        }
        // Every outcome is logged, so the rejected-type case logs two warnings.
        if (wasSuccessfullyAdded) {
            FoundationInternals.logger.trace { "Image $imageUrl added to cache" }
        } else {
            FoundationInternals.logger.warn { "Image $imageUrl not added to cache" }
        }
        return wasSuccessfullyAdded
    }

    /**
     * Entries are stored in list order with the same routing as addImage, but each store's result
     * is dropped and no per-image outcome is logged. An entry of unknown type only logs a warning,
     * and the loop goes on with the rest. For the memory store, a later entry with the same URL
     * replaces the earlier one.
     */
    override fun addImageBatch(cacheStrategies: List<Pair<String, CacheStrategy>>) {
        cacheStrategies.forEach { pair ->
            when (pair.second.image) {
                is BitmapInfo -> when (pair.second.cacheUsagePolicy) {
                    ImageCache.CacheUsagePolicy.MEMORY -> inMemoryCache.addBitmapImage(
                        pair.first,
                        pair.second.image as BitmapInfo
                    )
                    ImageCache.CacheUsagePolicy.DISK -> diskCache.addBitmapImage(
                        pair.first,
                        pair.second.image as BitmapInfo
                    )
                }
                is ByteArray -> when (pair.second.cacheUsagePolicy) {
                    ImageCache.CacheUsagePolicy.MEMORY -> inMemoryCache.addJPEGImage(
                        pair.first,
                        pair.second.image as ByteArray
                    )
                    ImageCache.CacheUsagePolicy.DISK -> diskCache.addJPEGImage(
                        pair.first,
                        pair.second.image as ByteArray
                    )
                }
                else -> {
                    FoundationInternals.logger.warn { "Invalid image type, cannot add to cache" }
                }
            }
        }
    }

    /**
     * The result is a Bitmap or a ByteArray according to imageType, so callers must cast it. The
     * in-memory store gives null on a miss, and nothing falls back to the other store.
     */
    override fun getImage(imageRetrieveInfo: ImageRetrieveInfo): Any? {
        return when (imageRetrieveInfo.cacheUsagePolicy) {
            ImageCache.CacheUsagePolicy.MEMORY ->
                when (imageRetrieveInfo.imageType) {
                    ImageCache.ImageType.BITMAP -> inMemoryCache.getBitmapImage(imageRetrieveInfo.imageUrl)
                    ImageCache.ImageType.JPEG -> inMemoryCache.getJPEGImage(imageRetrieveInfo.imageUrl)
                }
            ImageCache.CacheUsagePolicy.DISK ->
                when (imageRetrieveInfo.imageType) {
                    ImageCache.ImageType.BITMAP -> diskCache.getBitmapImage(imageRetrieveInfo.imageUrl)
                    ImageCache.ImageType.JPEG -> diskCache.getJPEGImage(imageRetrieveInfo.imageUrl)
                }
        }
    }

    /**
     * This method removes all cached entries from application memory by calling [InMemoryImageCache.removeAll].
     * Removing cache entries from application disk depend on the value passed for [shouldDeleteFromDiskOnExit] param.
     * @param shouldDeleteFromDiskOnExit when `true` will delete cache entries from application memory
     * and disk cache; otherwise, will delete only memory cache.
     */
    override fun removeAll(shouldDeleteFromDiskOnExit: Boolean?) {
        inMemoryCache.removeAll()
        // Only an explicit true clears the disk; false and null both keep disk entries, while
        // memory has already been emptied in every case.
        when (shouldDeleteFromDiskOnExit) {
            true -> {
                diskCache.removeAll()
                FoundationInternals.logger.trace { "Cleared both memory and disk cache." }
            }
            else -> {
                FoundationInternals.logger.trace { "Cleared only memory cache." }
            }
        }
    }

    /**
     * Divisors from bytes to kilobytes and megabytes; InMemoryImageCache uses the KB one for its
     * limit and entry sizes.
     */
    companion object {
        const val BT_MB_CONVERSION_FACTOR = 1024 * 1024
        const val BT_KB_CONVERSION_FACTOR = 1024
    }
}
