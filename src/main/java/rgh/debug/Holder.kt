/*
 * Supplies a default repository that is looked up through ScopeRegistry's current context each
 * time it is read, since the getter keeps no backing field.
 */
package rgh.debug

import rgh.core.DependencyScope
import rgh.registry.ScopeRegistry

interface Holder {
    val repository: DependencyScope
        get() = ScopeRegistry.context().get()
}
