package com.ixletor.vstb7.cache

/**
 * Wrapper data class to use for any kind of image retrieval request
 *
 * @property imageUrl The URL to use for retrieving the image from cache
 */
data class ImageRetrieveInfo(val imageUrl: String,
                             val imageType: ImageCache.ImageType,
                             val cacheUsagePolicy: ImageCache.CacheUsagePolicy)
