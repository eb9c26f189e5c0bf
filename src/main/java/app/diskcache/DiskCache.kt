/*
 * Wraps a DiskLruCache behind the Cache interface, storing each entry as two files: metadata at
 * index 0 and data at index 1. Callers' keys are hashed to SHA-256 hex before they reach the LRU
 * cache, so any string becomes a fixed-length key. Editors and snapshots are wrapped so callers
 * see only Path accessors, commit and close, and the conversions between the two. The edit and
 * snapshot methods return null whenever the underlying cache yields none.
 */
package app.diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : Cache {
    private val diskLruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        cleanupDispatcher = cleanupDispatcher,
        maxSize = maxSize,
        appVersion = VERSION,
        valueCount = ENTRY_COUNT
    )

    /**
     * SHA-256 hex is always 64 lowercase characters, whatever the key's length or content.
     */
    private fun hashKey(key: String) = key.encodeUtf8().sha256().hex()
    override fun edit(key: String): Cache.Editor? = diskLruCache.edit(hashKey(key))?.let { EditorWrapper(it) }
    override fun snapshot(key: String): Cache.Snapshot? = diskLruCache.get(hashKey(key))?.let { SnapshotWrapper(it) }

    private class EditorWrapper(private val editor: DiskLruCache.Editor) : Cache.Editor {
        override fun commit() = editor.commit()
        override fun snapshot(): SnapshotWrapper? = editor.snapshot()?.let { SnapshotWrapper(it) }
        override val data: Path get() = editor.file(DATA_INDEX)
        override val metadata: Path get() = editor.file(METADATA_INDEX)
    }

    private class SnapshotWrapper(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override fun edit(): EditorWrapper? = snapshot.edit()?.let { EditorWrapper(it) }
        override fun close() = snapshot.close()
        override val data: Path get() = snapshot.file(DATA_INDEX)
        override val metadata: Path get() = snapshot.file(METADATA_INDEX)
    }

    internal companion object {
        private const val VERSION = 1
        private const val METADATA_INDEX = 0
        private const val DATA_INDEX = 1
        private const val ENTRY_COUNT = 2
    }
}
