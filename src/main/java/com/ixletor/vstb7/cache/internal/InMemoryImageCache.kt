/*
 * Holds images in two Android LruCache instances keyed by image URL, one for Bitmap objects and
 * one for byte arrays. Both are built in the constructor with the same kilobyte limit, taken as a
 * percentage of the maximum VM heap, so together they can hold up to twice that limit.
 */
package com.ixletor.vstb7.cache.internal

import android.graphics.Bitmap
import android.util.LruCache

import com.ixletor.vstb7.cache.BitmapInfo
import com.ixletor.vstb7.internal.FoundationInternals

import kotlin.properties.Delegates.notNull

internal class InMemoryImageCache(private val vmMemoryUsage: Int?) {

    /**
     * The notNull delegate throws if this is read before initializeCache sets it, and the
     * declaration must stay above the init block so the delegate exists when init runs.
     */
    private var initialCacheSizeKB by notNull<Int>()

    private lateinit var bitmapCache: LruCache<String, Bitmap>
    private lateinit var byteArrayCache: LruCache<String, ByteArray>

    init {
        initializeCache()
    }

    private fun initializeCache() {
        val initialVMMemoryUsage = Runtime.getRuntime().maxMemory() / CompositeImageCache.BT_KB_CONVERSION_FACTOR
        // With no usable percentage the limit is half the heap: a 262144 KB heap gives 131072 KB.
        var calculatedVMMemoryUsage = (initialVMMemoryUsage / 2).toInt()

        // Null, zero and negative values all keep the half-heap default.
        if (vmMemoryUsage != null && vmMemoryUsage > 0) {
            // The multiplication happens before the division, so any percentage is kept; values
            // above 100 are capped at 100. With a 262144 KB heap, 25 gives a limit of 65536 KB and
            // 30 gives 78643 KB.
            val maxVMMemoryUsage = minOf(vmMemoryUsage, Config.MAX_VM_MEMORY_USAGE_FACTOR)
            calculatedVMMemoryUsage =
                (initialVMMemoryUsage * maxVMMemoryUsage / Config.MAX_VM_MEMORY_USAGE_FACTOR).toInt()
        }

        initialCacheSizeKB = calculatedVMMemoryUsage

        FoundationInternals.logger.trace { "Initial InMemory Cache Size (KB): $initialCacheSizeKB" }

        bitmapCache = object : LruCache<String, Bitmap>(initialCacheSizeKB) {

            override fun sizeOf(
                key: String,
                bitmap: Bitmap
            ): Int {
                // Integer division rounds down, here and in the byte-array cache: a 3000-byte
                // entry counts as 2 KB, and one under 1024 bytes counts as 0.
                return bitmap.byteCount / CompositeImageCache.BT_KB_CONVERSION_FACTOR
            }
        }

        byteArrayCache = object : LruCache<String, ByteArray>(initialCacheSizeKB) {

            override fun sizeOf(key: String?, byteArray: ByteArray): Int {
                return byteArray.size / CompositeImageCache.BT_KB_CONVERSION_FACTOR
            }
        }
    }

    /**
     * Only the Bitmap is kept, not the rest of BitmapInfo. A put may evict least recently used
     * entries to stay under the limit, and the method reports true regardless.
     */
    fun addBitmapImage(imageUrl: String, bitmapInfo: BitmapInfo): Boolean {
        bitmapCache.put(imageUrl, bitmapInfo.bitmap)
        return true
    }

    fun addJPEGImage(imageUrl: String, image: ByteArray): Boolean {
        byteArrayCache.put(imageUrl, image)
        return true
    }

    fun getBitmapImage(imageUrl: String): Bitmap? {
        return bitmapCache[imageUrl]
    }

    fun getJPEGImage(imageUrl: String): ByteArray? {
        return byteArrayCache[imageUrl]
    }

    fun removeAll() {
        bitmapCache.evictAll()
        byteArrayCache.evictAll()
    }

    class Config {
        companion object {
            const val MAX_VM_MEMORY_USAGE_FACTOR = 100
            const val DEFAULT_VM_MEMORY_USAGE = 2
        }
    }
}
