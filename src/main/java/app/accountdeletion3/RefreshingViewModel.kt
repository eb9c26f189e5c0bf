/*
 * Decides on resume whether screen content must be reloaded, using a monotonic time mark kept in
 * the UI state plus a refresh period from config. Subclasses call updateRefreshTimeMarker after
 * loading and implement refreshContent. onResume compares the computed expiry with now, then
 * checks the last navigation target's arguments before calling refreshContent. Clearing the view
 * model drops the mark, so nothing carries over as loaded.
 */
package app.accountdeletion3

import androidx.lifecycle.LifecycleOwner
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import app.dispatch.AppDispatchers
import app.navigation.NavigationAwareViewModel
import app.navigation.RefreshState
import app.navigation2.NavigationService
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import com.velnevan.model.navigation.NavigationStack
import kotlin.time.TimeSource

abstract class RefreshingViewModel<A : NavigationStack<*>, S : RefreshState<A>>(
    private val configService: ConfigServiceContract,
    private val navigationService: NavigationService,
    dispatchers: AppDispatchers,
    uiState: S,
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {

    /** Marks the content as loaded now, or clears the marker when nothing was loaded. */
    fun updateRefreshTimeMarker(isDataLoaded: Boolean) {
        uiState.refreshTimeMarker = if (isDataLoaded) uiState.timeSource.markNow()
        else null
    }

    /**
     * Casts the arguments of the navigation service's last target, and returns null when they are
     * not a NavigationStack.
     */
    private fun getNavigationArguments(): NavigationStack<*>? {
        val navigationTarget = navigationService.lastTarget.target
        return navigationTarget.arguments as? NavigationStack<*>
    }

    fun isRefreshNeeded(): Boolean {
        // The next planned refresh time stamp.
        var refreshAt = getRefreshExpiry()
        return if (refreshAt == null) {
            // Always refresh when nothing was loaded.
            true
        } else {
            // Refresh only when overdue.
            refreshAt.hasPassedNow()
        }
    }

    /**
     * Adds the configured period to the stored mark. For example, a mark taken at t with a
     * 5-minute period expires at t+5min. Returns null when no mark is set, which isRefreshNeeded
     * treats as due.
     */
    private fun getRefreshExpiry(): TimeSource.Monotonic.ValueTimeMark? {
        val refreshTimeMarker = uiState.refreshTimeMarker
        return refreshTimeMarker?.let {
            val refreshPeriod = configService.getConfig().refreshContentTimePeriod
            it + refreshPeriod
        }
    }

    abstract fun refreshContent()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (isRefreshNeeded()) {
            val args = getNavigationArguments()
            // Refresh runs only when arguments exist and report not available. Null arguments skip
            // refreshContent even when a refresh is due.
            if (args != null && !args.isAvailable()) {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][RefreshingViewModel] onResume refreshing content")
                }
                refreshContent()
            }
        }
    }

    override fun onViewModelCleared() {
        // Clear the refresh time marker.
        uiState.refreshTimeMarker = null
    }

}
