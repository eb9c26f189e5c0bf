/*
 * Registry implementation whose map operations all forward to an injected c.
 */
package app.registry

import rgh.Gg.g
import rgh.Mg.c

internal class SafeRegistry(private val innerMap: c<Any, g>) :
    MutableMap<Any, g> by innerMap, Registry {

  internal constructor() : this(innerMap = c())
}
