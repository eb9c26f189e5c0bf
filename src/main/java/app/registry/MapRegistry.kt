/*
 * Registry that forwards to a map; by default a synchronized LinkedHashMap that keeps insertion
 * order.
 */
package app.registry

import rgh.Gg.g
import java.util.Collections
import java.util.LinkedHashMap

internal class MapRegistry(private val innerMap: MutableMap<Any, g>) :
    MutableMap<Any, g> by innerMap, Registry {

  internal constructor() : this(innerMap = Collections.synchronizedMap(LinkedHashMap()))
}
