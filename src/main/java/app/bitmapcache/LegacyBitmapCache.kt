/*
 * Older bitmap cache contract: an operator get, and a put without a size.
 */
package app.bitmapcache

import android.graphics.Bitmap

internal interface LegacyBitmapCache {
  operator fun get(key: CacheKey): CacheResult?
  fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>)
  fun onTrimMemory(level: Int)
}
