/*
 * Records a monotonic time mark when data loads and reports a refresh as needed while nothing is
 * recorded or once the configured refresh period has passed since that mark.
 */
package rgh.refresh

import app.config.ConfigServiceContract
import kotlin.time.TimeSource

class RefreshGate(private val configService: ConfigServiceContract) {
    private var loadedAt: TimeSource.Monotonic.ValueTimeMark? = null
    private val clock: TimeSource.Monotonic = TimeSource.Monotonic

    private fun getRefreshDeadline(): TimeSource.Monotonic.ValueTimeMark? {
        return loadedAt?.let { loadedAt ->
            loadedAt + configService.getConfig().refreshContentTimePeriod
        }
    }

    /**
     * The period is read from config on each call; no mark means refresh.
     */
    fun isRefreshNeeded(): Boolean = getRefreshDeadline()?.hasPassedNow() ?: true

    fun setDataLoaded(isDataLoaded: Boolean) {
        loadedAt = if (isDataLoaded) clock.markNow() else null
    }
}
