package com.ixletor.vstb7.cache

/**
 * Wrapper data class to use for any kind of image cache strategy request
 *
 * @property image A reference to the actual image that will be stored by the cache
 * @property cacheUsagePolicy The [ImageCache.CacheUsagePolicy] identifying where image storage will occur
 */
data class CacheStrategy(val image: Any,
                         val cacheUsagePolicy: ImageCache.CacheUsagePolicy)
