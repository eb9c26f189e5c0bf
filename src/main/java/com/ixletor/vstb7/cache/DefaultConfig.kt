package com.ixletor.vstb7.cache

/**
 * Provides a standard set of defaults for image cache settings
 *
 * @property vmMemoryUsage How much of the allotted VM memory will be used for image storage
 * @property diskSpaceUsage How much of the allotted disk space will be used for image storage
 */
data class DefaultConfig(override val vmMemoryUsage: Int? = 50,
                         override val diskSpaceUsage: Int? = 50) : ImageCache.Config
