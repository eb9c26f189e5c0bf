/*
 * Factory functions for the two snapshot kinds. The stream-backed variants pass SourceSnapshot a
 * lambda, so the cache directory is looked up from the context only when that lambda is invoked,
 * not at creation. createSnapshot behaves like createSnapshotWithMetadata with null metadata.
 * createFileSnapshot wraps a file path and by default uses FileStore.DEFAULT, no cache key and no
 * extra closeable.
 */
package rgh.diskcache

import android.content.Context
import java.io.Closeable
import rgh.io.BufferedInput
import rgh.io.FilePath
import rgh.io.FileStore
import rgh.util.cacheDirectory

fun createSnapshot(source: BufferedInput, context: Context): CacheSnapshot =
    SourceSnapshot(
        source = source,
        directoryFactory = { context.cacheDirectory() },
        metadata = null,
    )

fun createSnapshotWithMetadata(
    source: BufferedInput,
    context: Context,
    metadata: CacheSnapshot.CacheMetadata?,
): CacheSnapshot {
    return SourceSnapshot(
        source = source,
        directoryFactory = { context.cacheDirectory() },
        metadata = metadata
    )
}

fun createFileSnapshot(
    file: FilePath,
    fileSystem: FileStore = FileStore.DEFAULT,
    diskCacheKey: String? = null,
    closeable: Closeable? = null,
): CacheSnapshot {
    return FileSnapshot(
        file = file,
        fileSystem = fileSystem,
        cacheKey = diskCacheKey,
        closeable = closeable,
        metadata = null
    )
}
