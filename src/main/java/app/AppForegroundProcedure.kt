/*
 * Runs a check sequence each time any activity resumes. On resume, the time since the last pause
 * is checked first, then onAppForegrounded is launched on a supervisor scope on the default
 * dispatcher. The procedure is skipped if app readiness never emits or if the last navigation
 * target's definition is in allowedScreens. Otherwise it either opens a migration screen built by
 * the subclass factory, or refreshes entitlements, checks the country for free users and checks
 * the app version. The pause callback and the timeout check share lastPausedAt, and the debug
 * Crashlytics logs are written only in non-release builds with logging enabled.
 */
package app

import android.app.Application
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.auth.model.UserType2
import app.debug.isLoggingDisabled
import app.debug.isReleaseBuild
import app.IMSGPlusApp as MsgPlusApp
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.location.LocationService
import app.migration2.MigrationComponent
import app.navigation2.NavigationService
import app.player2.PlayerController
import app.playback.state.isVisible
import app.ui.util.registerActivityCallbacks
import app.update.AppVersionChecker
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.NavigationTarget
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

abstract class AppForegroundProcedure(
    app: Application,
    private val accountService: AccountService2,
    private val locationService: LocationService,
    private val navigationService: NavigationService,
    private val dispatchers: AppDispatchers,
    private val appUpdateService: AppVersionChecker,
    private val analyticService: AnalyticsService,
    private val locationSource: LocationSource,
    private val playerService: PlayerController,
    private val configService: ConfigServiceContract,
    private val migrationComponent: MigrationComponent
) {
    /**
     * Epoch milliseconds of the last pause, reset to 0 after each resume check. While it is 0, as
     * on the first resume, the elapsed time equals the current epoch time, which is far above 30
     * minutes, so onHidden fires.
     */
    private var lastPausedAt: Long = 0L
    abstract val allowedScreens: List<IScreenContextDefinition>
    /**
     * Supplied by the subclass to turn the appStart migration config into the screen to open.
     */
    abstract val migrationScreenFactory: (MigrationConfig) -> NavigationTarget

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later resumes can
     * still launch work.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.default)

    /**
     * Registered once at construction, and these callbacks run for every activity, not only one.
     */
    private val activityRef by app.registerActivityCallbacks(
        onActivityResumed = { checkSessionTimeout(); scope.launch { onAppForegrounded() } },
        onActivityPaused = { lastPausedAt = System.currentTimeMillis() }
    )

    /**
     * Returns true, which skips the procedure, either when readiness completes without emitting or
     * when the last target's definition is in allowedScreens.
     */
    private suspend fun isForegroundProcedureNotAllowed(): Boolean {
        // Waits for the first readiness emission; without one the procedure is skipped
        MsgPlusApp.getAppOrError().firstOrNull() ?: return true
        return allowedScreens.contains(navigationService.lastTarget.target.definition)
    }

    /**
     * A user counts as free only when not VIP and the player is not restricted.
     */
    private fun isFreeUser(): Boolean = !UserType2.isVip(accountService.profile) && !isPlayerRestricted()

    private fun isPlayerRestricted(): Boolean =
        playerService.hasSavedState() || playerService.currentDisplayMode.isVisible()

    private fun navigateToMigration(config: MigrationConfig) {
        // Navigation runs in its own coroutine, so onAppForegrounded returns without waiting for
        // it.
        scope.launch {
            if (!isReleaseBuild() && !isLoggingDisabled()) {
                Firebase.crashlytics.log("[debug][AppForegroundProcedure] Navigating to 'App Migration' on app foregrounded.")
            }
            val migrationTarget = migrationScreenFactory(config)
            navigationService.navigateTo(migrationTarget)
        }
    }

    private suspend fun onAppForegrounded() {
        // The session timeout is checked on resume before this runs, so the timeout is tracked
        // even when the rest of the procedure is skipped.
        val migrationConfig = configService.getConfig().migration?.appStart
        // Branch order matters: the skip check wins, then migration, and the regular checks run
        // only when neither applies.
        when {
            isForegroundProcedureNotAllowed() -> {
                if (!isReleaseBuild() && !isLoggingDisabled()) {
                    Firebase.crashlytics.log("[debug][AppForegroundProcedure] App foreground procedure ignored.")
                }
            }

            // Migration needs a non-null appStart config that the component approves. When chosen,
            // it replaces the entitlement, country and version checks entirely, even if player
            // restriction then blocks navigation.
            migrationConfig != null && migrationComponent.shouldShowMigration(migrationConfig) -> {
                when {
                    isPlayerRestricted() -> {
                        if (!isReleaseBuild() && !isLoggingDisabled()) {
                            Firebase.crashlytics.log("[debug][AppForegroundProcedure] 'App migration' not shown due to player restriction.")
                        }
                    }

                    else -> {
                        navigateToMigration(migrationConfig)
                    }
                }
            }

            else -> {
                if (!isReleaseBuild() && !isLoggingDisabled()) {
                    Firebase.crashlytics.log("[debug][AppForegroundProcedure] App foreground procedure started.")
                }

                if (accountService.isConnected()) {
                    if (!isReleaseBuild() && !isLoggingDisabled()) {
                        Firebase.crashlytics.log("[debug][AppForegroundProcedure] Refreshing entitlements started.")
                    }
                    accountService.refreshEntitlements(false)
                }
                if (isFreeUser()) {
                    withContext(dispatchers.main) {
                        if (!isReleaseBuild() && !isLoggingDisabled()) {
                            Firebase.crashlytics.log("[debug][AppForegroundProcedure] Country check started.")
                        }
                        locationService.isCountryAllowed(locationSource)
                    }
                }

                // The version check's callback result is ignored here.
                appUpdateService.checkIsAppVersionValid { /* no-op */
                }
            }
        }
    }

    private fun checkSessionTimeout() {
        val timeSinceLastOnStop = System.currentTimeMillis() - lastPausedAt
        // toMinutes truncates, so for example 29 minutes 59 seconds gives 29 and does not reach
        // the threshold, while 30 minutes 0 seconds gives 30 and fires onHidden.
        val timeSinceLastOnStopInMinutes = TimeUnit.MILLISECONDS.toMinutes(timeSinceLastOnStop)

        if (timeSinceLastOnStopInMinutes >= 30) {
            analyticService.onHidden()
        }
        // Resetting here means that a second resume without a new pause measures from 0.
        lastPausedAt = 0L
    }
}
