/*
 * Fits the inherited splash view model to this app's screens by supplying the home, welcome and
 * migration destinations and the network-error and no-internet popups, and by passing all eleven
 * services to the base class unchanged. Its own state is limited to the stored location result and
 * the visibility flag in SplashUiState, which setSplashVisible updates and logs to Crashlytics
 * when neither isDebugBuild nor isInternalBuild is true.
 */
package app.splash

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.debug.isDebugBuild
import app.debug.isInternalBuild
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.location.LocationResult
import app.location.LocationService
import app.message.MessageUi
import rgh.message.MessageApi
import app.migration2.MigrationComponent
import app.navigation2.NavigationService
import app.network2.ConnectionStatusSource
import app.popup.networkErrorPopup
import app.popup.noInternetPopup
import app.update.AppVersionChecker
import app.accountdeletion3.SplashViewModel as BaseSplashViewModel
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts

/**
 * Each service is passed to the base constructor by name. uiState defaults to a new SplashUiState,
 * so every instance built without one gets its own state.
 */
public class SplashViewModel public constructor(
  configService: ConfigServiceContract,
  navigationService: NavigationService,
  messageService: MessageApi,
  networkConnectionService: ConnectionStatusSource,
  accountService: AccountService2,
  locationService: LocationService,
  appUpdateService: AppVersionChecker,
  locationSource: LocationSource,
  analyticsService: AnalyticsService,
  migrationComponent: MigrationComponent,
  dispatchers: AppDispatchers,
  uiState: SplashUiState = SplashUiState(),
) : BaseSplashViewModel<NoArgs, SplashUiState>(
  navigationService = navigationService,
  messageService = messageService,
  networkConnectionService = networkConnectionService,
  accountService = accountService,
  locationService = locationService,
  appUpdateService = appUpdateService,
  locationSource = locationSource,
  analyticsService = analyticsService,
  configService = configService,
  migrationComponent = migrationComponent,
  dispatchers = dispatchers,
  uiState = uiState
) {
  /**
   * Written only by setCountryResult. It stays null until that is called, and a null result is
   * stored as it is.
   */
  private var locationResult: LocationResult? = null

  /**
   * Like startDestination, this calls ScreenContexts on every read rather than storing a target.
   */
  override val homeDestination: NavigationTarget
    get() = ScreenContexts.home()

  override val startDestination: NavigationTarget
    get() = ScreenContexts.welcome()

  /**
   * Exposes configMapper, which maps a config c to ScreenContexts.migration(c).
   */
  override val migrationMapper: (MigrationConfig) -> NavigationTarget
    get() = configMapper

  /**
   * Both popups are rebuilt on each read, with the inherited popupRetryAction as their retry
   * action.
   */
  override val initErrorMessage: MessageUi
    get() = networkErrorPopup(popupRetryAction)

  override val noInternetMessage: MessageUi
    get() = noInternetPopup(popupRetryAction)

  private val configMapper: (MigrationConfig) -> NavigationTarget = {
    ScreenContexts.migration(it)
  }

  /**
   * Only stores the result; nothing else changes here.
   */
  override fun setCountryResult(result: LocationResult?) {
    locationResult = result
  }

  override fun setSplashVisible(show: Boolean) {
    // The message goes to the crash reporter log unless either build flag is set
    if (!isDebugBuild() && !isInternalBuild()) {
      // For example, show = true logs "[debug][NavigationAwareViewModel] Showing splash: true".
      Firebase.crashlytics.log("[debug][NavigationAwareViewModel] " + "Showing splash: $show")
    } else {
      "Showing splash: $show"
    }
    // Runs in every build after the log check, so the UI always receives the value of show.
    uiState.visible = show
  }

  /**
   * The sponsor logo under the splash animation has loaded and shows.
   */
  fun onSponsorLogoLoadingSuccess() {
    // Uses the same gate as setSplashVisible, so the method does nothing when either flag is true.
    if (!isDebugBuild() && !isInternalBuild()) {
      Firebase.crashlytics.log("[debug][NavigationAwareViewModel] Sponsor logo shown.")
    }
  }
}
