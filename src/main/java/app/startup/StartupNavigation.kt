/*
 * Defines the navigation context for the startup flow by subclassing AppForegroundProcedure and
 * passing every dependency through unchanged. It adds two overrides: the list of screen
 * definitions this context permits, and a factory that turns a MigrationConfig into a migration
 * navigation target. Both are backed by companion members, so all instances share one screen list
 * and one builder.
 */
package app.startup

import android.app.Application
import app.AppForegroundProcedure
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.location.LocationService
import app.migration2.MigrationComponent
import app.navigation2.NavigationService
import app.player2.PlayerController
import app.update.AppVersionChecker
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts

/**
 * Navigation for the startup screens: splash, migration, welcome, sign-in, sign-up, password reset and update.
 */
class StartupNavigation constructor(
    app: Application,
    accountService: AccountService2,
    locationService: LocationService,
    navigationService: NavigationService,
    dispatchers: AppDispatchers,
    appUpdateService: AppVersionChecker,
    analyticService: AnalyticsService,
    locationSource: LocationSource,
    playerService: PlayerController,
    configService: ConfigServiceContract,
    migrationComponent: MigrationComponent,
): AppForegroundProcedure(
    app,
    accountService,
    locationService,
    navigationService,
    dispatchers,
    appUpdateService,
    analyticService,
    locationSource,
    playerService,
    configService,
    migrationComponent,
) {
    /**
     * The companion holds the screen list as a single read-only value, so it is built once and not
     * per navigation instance.
     */
    companion object {
        // The list of available screen context definitions for the Startup navigation.
        private val SCREEN_CONTEXT_DEFINITIONS =
            listOf<ScreenContextDefinition>(
                ScreenContextDefinition.Splash, // 1
                ScreenContextDefinition.Migration, // 2
                ScreenContextDefinition.Welcome, // 3
                ScreenContextDefinition.SignIn, // 4
                ScreenContextDefinition.SignUp, // 5
                ScreenContextDefinition.ResetPassword, // 6
                ScreenContextDefinition.ResetPasswordSuccess, // 7
                ScreenContextDefinition.Update, // 8
            )

        /**
         * Delegates to ScreenContexts.migration, which builds the target from the given config.
         */
        private fun toMigrationDestination(config: MigrationConfig): NavigationTarget {
            return ScreenContexts.migration(config)
        }
    }

    // Provide the allowed screen context definitions for this navigation context.
    override val allowedScreens: List<IScreenContextDefinition> = SCREEN_CONTEXT_DEFINITIONS

    /**
     * A function reference to the companion's private builder, so the overridden member can
     * produce a migration target from a config without exposing the companion function itself.
     */
    override val migrationScreenFactory: (MigrationConfig) -> NavigationTarget = ::toMigrationDestination
}
