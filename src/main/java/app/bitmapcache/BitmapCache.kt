/*
 * Bitmap cache contract keyed by CacheKey, with an explicit size on put.
 */
package app.bitmapcache

import android.graphics.Bitmap

internal interface BitmapCache {
  fun get(key: CacheKey): CacheResult?
  fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int)
  fun onTrimMemory(level: Int)
}
