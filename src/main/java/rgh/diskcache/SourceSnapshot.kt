/*
 * Wraps an already-buffered stream as a snapshot. The stream given at construction is returned by
 * source until close. The file field, when set, is the fallback that the getter opens and buffers.
 * Both the getter and close lock the instance and share the closed flag.
 */
package rgh.diskcache

import java.io.File
import rgh.io.BufferedInput
import rgh.io.Buffering
import rgh.io.FilePath
import rgh.io.FileStore
import rgh.util.closeQuietly

class SourceSnapshot(
    source: BufferedInput,
    private var directoryFactory: () -> File,
    override val metadata: CacheSnapshot.CacheMetadata?,
) : CacheSnapshot() {

    val fileSystem: FileStore
        get() = FileStore.DEFAULT
    private var closed: Boolean = false
    private var cachedSource: BufferedInput? = source
    private var file: FilePath? = null

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    @get:Synchronized
    override val source: BufferedInput
        get() {
            checkNotClosed()
            // With no buffer held, file must be non-null, or the !! throws NullPointerException.
            return cachedSource ?: file!!.let {
                Buffering.buffer(fileSystem.open(it)).also { source ->
                    cachedSource = source
                }
            }
        }

    @Synchronized
    override fun close() {
        closed = true
        cachedSource?.closeQuietly()
        // Closing also deletes the backing file from the default store, so the snapshot owns that
        // file's lifetime.
        file?.let { fileSystem.delete(it) }
    }
}
