/*
 * Common contract for location sources; setScope defaults to doing nothing.
 */
package app.location

import kotlinx.coroutines.CoroutineScope

interface LocationProvider {
    fun setScope(scope: CoroutineScope) {}
    suspend fun getLocation(params: Map<String, String>? = null): LocationResult2
}
