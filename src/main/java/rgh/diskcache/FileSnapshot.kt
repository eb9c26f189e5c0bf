/*
 * Gives read access to a file through a buffer that is opened lazily and at most once. The source
 * getter and close both lock the instance and share the closed flag and cachedSource. The first
 * read opens and buffers the file, and later reads return that same buffer. A read after close
 * throws IllegalStateException.
 */
package rgh.diskcache

import java.io.Closeable
import rgh.io.BufferedInput
import rgh.io.Buffering
import rgh.io.FilePath
import rgh.io.FileStore
import rgh.util.closeQuietly

class FileSnapshot(
    private val file: FilePath,
    val fileSystem: FileStore,
    val cacheKey: String?,
    private val closeable: Closeable?,
    override val metadata: CacheSnapshot.CacheMetadata?,
) : CacheSnapshot() {

    private var closed: Boolean = false
    private var cachedSource: BufferedInput? = null

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    @get:Synchronized
    override val source: BufferedInput
        get() {
            checkNotClosed()
            return cachedSource ?: Buffering.buffer(
                fileSystem.open(file),
            ).also {
                cachedSource = it
            }
        }

    @Synchronized
    override fun close() {
        // The flag is set before anything is closed, so a later source read fails the check
        // instead of reopening the file.
        closed = true
        cachedSource?.closeQuietly()
        closeable?.closeQuietly()
    }
}
