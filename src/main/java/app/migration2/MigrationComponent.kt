package app.migration2

import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.config.ConfigServiceContract
import app.keys.FeatureKey
import app.navigation2.NavigationService
import app.time.nowInstant
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.IScreenContextDefinition
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Instant as j
import org.koin.core.context.GlobalContext as b
import kotlin.time.DurationUnit as e
import kotlin.time.toDuration

class MigrationComponent {

    private companion object {

        private fun currentScreenContext(navigationService: NavigationService): IScreenContextDefinition {
            return navigationService.lastTarget.target.definition
        }

        private fun resolveScreenContext(): IScreenContextDefinition {
            val container = b.get()
            return container.get<IScreenContextDefinition>(FeatureKey.MigrationDefinitionKey)
        }

        // Remote log entries are only written outside of debug and test builds
        private fun logDebug(message: String) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[debug][MigrationComponent] $message")
            }
        }

        private fun logWarning(message: String) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[warning][MigrationComponent] $message")
            }
        }
    }

    /**
     * Null means the migration has never been shown, which makes it due immediately.
     */
    var lastShownTime: j? = null

    /**
     * Check if the show interval of the migration has passed since it was last shown.
     *
     * @param migrationConfig migration configuration from the server
     * @param lastShownTime time the migration was last shown, null if it was never shown
     * @return true if migration was never shown or its show interval has passed
     */
    private fun isDueForShow(migrationConfig: MigrationConfig, lastShownTime: j?): Boolean {
        // Uses >= so reaching the exact boundary already counts as due.
        return lastShownTime == null || nowInstant() >= lastShownTime.plus(migrationConfig.showInterval)
    }

    /**
     * Check if migration should be presented to the user.
     *
     * @param migrationConfig migration configuration from the server
     * @return true if migration has valid configuration and user didn't see migration in last showTimes
     */
    fun shouldShowMigration(migrationConfig: MigrationConfig): Boolean {
        // A disabled config is never shown, even with showAlways; showAlways skips only the
        // interval check.
        return migrationConfig.isEnabled && (migrationConfig.showAlways ||
                isDueForShow(migrationConfig, lastShownTime))
    }

    suspend fun processDeeplink(
        uri: String,
        navigationService: NavigationService = b.get().get(),
        configService: ConfigServiceContract = b.get().get(),
    ) {
        logDebug("Processing deeplink: $uri")
        val config = configService.configFlow.firstOrNull()

        // Read before the null check so a missing config or appStart section yields null instead
        // of throwing.
        val migrationConfig = config?.migration?.appStart

        // handle config not yet available
        if (config == null) {
            logWarning("Config not yet available. Pending deeplink: $uri.")
            // Without config, the deeplink is kept pending rather than navigated.
            navigationService.openDeepLink(uri)
            return
        }
        // handle migration without close button
        if (migrationConfig?.isEnabled == true && migrationConfig.closeBtnText.isNullOrBlank()) {
            logWarning("App Migration blocking deeplink: $uri.")
            // do nothing
            return
        }

        // keep deeplink pending if current screen is the migration screen
        if (currentScreenContext(navigationService = navigationService) == resolveScreenContext()) {
            logWarning("Pending deeplink due to Migration screen already shown | $uri.")
            navigationService.openDeepLink(uri)
            return
        }

        // proceed if no migration is expected
        if (migrationConfig == null || !shouldShowMigration(migrationConfig = migrationConfig)) {
            logDebug("Executing deeplink: $uri.")
            navigationService.navigateToUri(uri)
            return
        }
        // wait 2 seconds since migration redirection and check current screen context
        logWarning("Migration screen expected to be shown. Waiting 2s... | $uri.")
        // Suspends the caller for two seconds before the screen is checked again.
        delay(2.toDuration(e.SECONDS))

        // handle migration screen has been shown
        if (currentScreenContext(navigationService = navigationService) == resolveScreenContext()) {
            logWarning("Migration screen has been shown. Deeplink marked as pending: $uri.")
            navigationService.openDeepLink(uri)
            return
        }

        // fallback - migration has not been shown by some reason
        logWarning("Migration screen not shown. Executing deeplink: $uri.")
        // Navigates directly, the same as when no migration is expected.
        navigationService.navigateToUri(uri)

    }
}
