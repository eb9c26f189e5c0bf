/*
 * Keys a file by its path, adding its last-modified time when the constructor flag is set.
 */
package app.cache.key

import java.io.File
import app.request.RequestOptions

class FileCacheKeyFactory(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyFactory<File> {

    override fun buildKey(data: File, options: RequestOptions): String {
        // Example: path /a.png modified at 5 gives the key /a.png:5.
        return if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
    }
}
