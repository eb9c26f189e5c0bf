/*
 * Snapshot metadata holding a package name, a resource id and a density; only density is publicly
 * readable.
 */
package rgh.diskcache

class ResourceMetadata(
    private val packageName: String,
    private val resId: Int,
    val density: Int,
) : CacheSnapshot.CacheMetadata()
