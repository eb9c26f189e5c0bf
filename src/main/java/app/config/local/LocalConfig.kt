/*
 * Returns the provided config value, or falls back to one computed from another source when it is
 * null.
 */
package app.config.local

import androidx.compose.runtime.Composable
import rgh.W0.V
import rgh.p0.t
import rgh.x2.s
import rgh.x2.u

object LocalConfig {
    private val LocalConfig = t.d { null as? s }

    @Composable
    fun current(): s? {
        return LocalConfig.current
            ?: u.a(V.k().current)
    }
}
