/*
 * Sealed base for cache reads: a buffered source plus optional metadata, closed when the reader is
 * done.
 */
package rgh.diskcache

import java.io.Closeable
import rgh.io.BufferedInput

sealed class CacheSnapshot : Closeable {
    abstract val source: BufferedInput
    abstract val metadata: CacheMetadata?

    abstract class CacheMetadata
}
