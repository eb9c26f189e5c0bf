/*
 * Map-shaped registry whose factory picks its implementation from the instrumentation flag.
 */
package app.registry

import rgh.Gg.g

interface Registry : MutableMap<Any, g> {
  companion object {
    fun create(hasInstrumentation: Boolean): Registry =
        if (hasInstrumentation) SafeRegistry() else MapRegistry()
  }
}
