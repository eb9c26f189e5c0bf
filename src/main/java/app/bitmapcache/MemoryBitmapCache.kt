/*
 * Caches bitmaps under CacheKey through weak references, so the cache never keeps a bitmap alive
 * by itself. Each key holds a list of entries ordered largest size first, and get returns the
 * first one whose bitmap is still reachable. Each get and put advances a counter that periodically
 * purges entries whose bitmaps were collected.
 */
package app.bitmapcache

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import java.lang.ref.WeakReference

internal class MemoryBitmapCache : BitmapCache {
  private val cache = LinkedHashMap<CacheKey, ArrayList<Entry>>()
  private var putCount = 0

  @Synchronized
  override fun get(key: CacheKey): CacheResult? {
    val entries = cache[key] ?: return null
    // Entries are largest first, so this yields the biggest bitmap not yet collected, or null when
    // all are gone.
    val result = entries.firstNotNullOfOrNull { entry ->
      entry.bitmapRef.get()?.let { bitmap ->
        CacheResult(bitmap, entry.extras)
      }
    }
    maybeTrim()
    return result
  }

  @Synchronized
  override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
    val entries = cache.getOrPut(key) { ArrayList() }
    val newEntry = Entry(System.identityHashCode(bitmap), WeakReference(bitmap), extras, size)
    // Entries are kept sorted by size, largest first.
    for ((index, entry) in entries.withIndex()) {
      when {
        // The first entry no larger than the new size is the insertion point: with sizes [300,
        // 100] and a new size of 200, the new entry goes in at index 1.
        size < entry.size -> continue
        // If the same bitmap object sits at that point, its entry is replaced rather than
        // duplicated.
        entry.identityHash == newEntry.identityHash && entry.bitmapRef.get() === bitmap -> entries[index] = newEntry
        else -> entries.add(index, newEntry)
      }
      maybeTrim()
      return
    }
    entries.add(newEntry)
    maybeTrim()
  }

  private fun maybeTrim() {
    // The old value is compared, so the eleventh call since a reset trims.
    if (putCount++ >= MAX_PUT_COUNT) {
      trim()
    }
  }

  @Synchronized
  override fun onTrimMemory(level: Int) {
    // Trims at RUNNING_LOW or any higher level, but not on UI_HIDDEN.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
      trim()
    }
  }

  fun trim() {
    putCount = 0
    val iterator = cache.values.iterator()
    while (iterator.hasNext()) {
      val entries = iterator.next()
      when {
        entries.size > 1 -> {
          // Drop collected entries in place; `removed` shifts the index past earlier removals.
          var removed = 0
          for (index in 0 until entries.size) {
            if (entries[index - removed].bitmapRef.get() == null) {
              entries.removeAt(index - removed)
              removed++
            }
          }
          if (entries.isEmpty()) {
            iterator.remove()
          }
        }
        // A key whose list is empty or holds one entry is dropped once nothing live remains.
        entries.firstOrNull()?.bitmapRef?.get() == null -> iterator.remove()
      }
    }
  }

  companion object {
    private const val MAX_PUT_COUNT = 10
  }

  class Entry(
    val identityHash: Int,
    val bitmapRef: WeakReference<Bitmap>,
    val extras: Map<String, Any>,
    val size: Int
  )
}
