package com.ixletor.vstb7.cache

import android.content.Context
import com.ixletor.vstb7.cache.internal.CompositeImageCache

/**
 * Interface for defining image storage behaviour
 */
interface ImageCache {
    /**
     * Whether the image has to be stored in memory cache or disk cache
     */
    enum class CacheUsagePolicy {
        /**
         * Chosen per image, through CacheStrategy when adding and ImageRetrieveInfo when
         * retrieving.
         */
        MEMORY,
        DISK
    }

    /**
     * Type of image that is being stored in cache
     */
    enum class ImageType {
        /**
         * Carried in ImageRetrieveInfo to say which kind of image a lookup expects.
         */
        BITMAP,
        JPEG
    }

    /**
     * Convenience class to make it easier to instantiate image caches
     */
    class Factory {
        /**
         * Held in a companion object so callers write ImageCache.Factory.createImageCache(...)
         * without creating a Factory.
         */
        companion object {
            /**
             * Creates a new instance of an image cache
             *
             * @param applicationContext Application level context to use for storage initialization
             * @param cacheConfig How much space should be allocated for VM and disk storage
             */
            fun createImageCache(applicationContext: Context, cacheConfig: Config? = DefaultConfig()): ImageCache {
                // An explicit null is not swapped for the default: the !! throws
                // NullPointerException. Only an omitted argument gets DefaultConfig, with 50 for
                // both memory and disk.
                return CompositeImageCache(applicationContext, cacheConfig!!)
            }
        }
    }

    /**
     * Defines how much memory and disk space can be used for image caching
     */
    interface Config {
        /**
         * Amount of available memory that the image cache can store in
         */
        val vmMemoryUsage: Int?

        /**
         * Amount of available disk space that the image cache can store in
         */
        val diskSpaceUsage: Int?
    }

    /**
     * Saves an image to the cache
     *
     * @param imageUrl The URL to use for mapping the image to the cache
     * @param cacheStrategy The corresponding cache strategy to use for storing this image
     *
     * @return Whether the image was successfully cached or not
     */
    fun addImage(imageUrl: String, cacheStrategy: CacheStrategy): Boolean

    /**
     * Allows a batch of images to be added through a single API call instead of individual
     * requests.
     *
     * @param cacheStrategies A list of image URLs paired with their corresponding cache strategies
     */
    fun addImageBatch(cacheStrategies: List<Pair<String, CacheStrategy>>)

    /**
     * Retrieves an image from the cache
     *
     * @param imageRetrieveInfo An ImageRetrieveInfo object containing the URL, type, and cache
     * strategy used by the image
     *
     * @return The image if it was found in the cache or null if it was not found
     */
    fun getImage(imageRetrieveInfo: ImageRetrieveInfo): Any?

    /**
     * Removes all images from the cache
     *
     * @param shouldDeleteFromDiskOnExit Whether any images that were stored to disk cache should
     * be deleted on exit (default is true)
     */
    fun removeAll(shouldDeleteFromDiskOnExit: Boolean? = true)
}
