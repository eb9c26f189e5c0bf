/*
 * Decides what happens when a content item is activated and returns an AnalyticsEvent naming the
 * outcome. dispatch checks sign-in first, then sends collections to their details screen, then
 * reads the current entitlements and turns them into a PurchaseState through checkEntitlements.
 * Each state maps to one action: a popup, navigation to the welcome, subscription, migration or
 * details screen, or a cast request. Screens and popups are built by the constructor lambdas, so
 * this class only chooses which one to open. When the source action is a CtaButton, the click is
 * reported to analytics before navigating or casting.
 */
package playback.dispatch

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.account.AccountService2
import app.actions.ButtonAction
import app.actions.ContentActionHandler
import app.analytics2.CastService2
import app.analytics4.AnalyticsService
import app.config.ConfigServiceContract
import app.content.ContentItem
import app.content.debugName
import app.content.isFreeContent
import app.element.ElementType2
import app.eligibility.Eligibility
import app.entitlement.Entitlements
import app.entitlement.SubscriptionPausedPeriod
import app.debug.isDebugBuild as isDebugEnvironment
import app.debug.isTestEnvironment
import app.language.ShellScreen
import app.locale.TrackType
import app.location.LocationService
import app.media.CastEvent
import app.message.MessageUi
import rgh.message.MessageApi
import app.navigation2.NavigationService
import app.playback.state.PlaybackState2
import rgh.playback.toMediaSource
import app.purchase.state.PurchaseState
import app.reminder.ReminderService
import app.strings.EN
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.NavigationTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Every destination and popup is supplied as a factory lambda, and the dispatcher only invokes it.
 * When useZoneRestrictedValidator is false, the location is never queried and no item counts as
 * zone restricted.
 */
internal class VideoPlaybackDispatcher(
  private val accountService: AccountService2,
  private val castService: CastService2,
  private val messageService: MessageApi,
  private val notificationService: ReminderService,
  private val navigationService: NavigationService,
  private val analyticsService: AnalyticsService,
  private val languageService: ShellScreen,
  private val locationService: LocationService,
  private val configService: ConfigServiceContract,
  private val collectionDetailsTarget: (collectionId: String) -> NavigationTarget,
  private val welcomeTarget: () -> NavigationTarget,
  private val migrationTarget: (migrationConfig: MigrationConfig?) -> NavigationTarget,
  private val subscriptionPackageSelectionTarget: (contentItem: ContentItem) -> NavigationTarget,
  private val detailsTarget: (contentItem: ContentItem) -> NavigationTarget,
  private val upcomingEventPopupTarget: (item: ContentItem, scheduleReminder: () -> Unit) -> MessageUi,
  private val castError: (errorEvent: CastEvent.ErrorEvent) -> MessageUi,
  private val playerError: (
    cause: PlaybackState2.PlaybackError2,
    retryFetchingEntitlements: () -> Unit,
    navigateToSubscription: () -> Unit,
  ) -> MessageUi,
  private val subscriptionPausedPopup: (subscriptionPausedPeriod: SubscriptionPausedPeriod, language: Locale) -> MessageUi,
  private val useZoneRestrictedValidator: Boolean,
  private val zoneRestrictedPopup: () -> MessageUi,
) : ContentActionHandler {

  /**
   * Reports a CtaButton click with location "casting", then tries to cast the item from
   * startTimeMs. If the item has no castable media source, a NotSupportedSource cast error popup
   * opens and the NotSupportedSource analytics event is returned instead of CastingStarted.
   */
  private fun dispatchCast(
    item: ContentItem,
    startTimeMs: Long?,
    sourceAction: ButtonAction?,
  ): AnalyticsEvent {
    when {
      sourceAction is ButtonAction.CtaButton -> analyticsService.buttonClicked(
        buttonType = sourceAction.buttonType,
        name = item.title(getLanguageCode()),
        screenName = sourceAction.screenName,
        location = "casting",
      )
    }

    val castingMediaSource = item.toMediaSource(startTimeMs)
    return if (castingMediaSource != null) {
      log("debug", "Requesting casting for: ${item.debugName()}.")
      castService.onSourceChanged(castingMediaSource)

      AnalyticsEvent.CastingStarted
    } else {
      log("error", "Not supported casting for: ${item.debugName()}.")
      messageService.openMessage(
        message = castError(CastEvent.ErrorEvent.NotSupportedSource(item)),
      )

      AnalyticsEvent.SubscriptionIssue.NotSupportedSource
    }
  }

  /**
   * Titles sent to analytics use the language chosen for the Content track category. Popups use
   * the Display category instead.
   */
  private fun getLanguageCode(): String = languageService.getCategoryLanguage(TrackType.Content).code()

  /**
   * Returns true when the item is restricted for the current zone, logging the item's zones and
   * the location. With the validator turned off, it returns false immediately.
   */
  private suspend fun isZoneRestricted(item: ContentItem): Boolean = if (useZoneRestrictedValidator) {
    val location = locationService.getCurrentLocation()
    val available = Eligibility.isZoneRestricted(item, location.zone)

    if (available) {
      log("warning", "Content is zone restricted. Available in: ${item.zones} | Current: $location")
    }

    available
  } else {
    false
  }

  private suspend fun navigateToBlockPurchaseMigration(
    item: ContentItem,
    migrationConfig: MigrationConfig,
    sourceAction: ButtonAction?,
  ) {
    log("debug", "Navigate to Block Purchase migration screen for: ${item.debugName()}.")

    // The target is built before the analytics call so the same target is reported as the click's
    // destination and then navigated to.
    val target = migrationTarget(migrationConfig)
    val languageCode = item.title(getLanguageCode())
    when {
      sourceAction is ButtonAction.CtaButton -> analyticsService.buttonClicked(
        buttonType = sourceAction.buttonType,
        name = languageCode,
        screenName = sourceAction.screenName,
        destination = target,
      )
    }

    navigationService.navigateTo(target)
  }

  /**
   * Collections skip entitlement checks and click analytics and always return CollectionOpened.
   */
  private suspend fun navigateToCollectionDetails(item: ContentItem.Collection): AnalyticsEvent {
    val target = collectionDetailsTarget(item.metadata.id)
    navigationService.navigateTo(target)

    return AnalyticsEvent.CollectionOpened
  }

  private suspend fun navigateToDetails(
    item: ContentItem,
    sourceAction: ButtonAction?,
  ) {
    log("debug", "Navigate to details for: ${item.debugName()}.")

    val target = detailsTarget(item)
    when {
      sourceAction is ButtonAction.CtaButton -> analyticsService.buttonClicked(
        buttonType = sourceAction.buttonType,
        name = item.title(getLanguageCode()),
        screenName = sourceAction.screenName,
        destination = target,
      )
    }

    navigationService.navigateTo(target)
  }

  private suspend fun navigateToSubscription(
    item: ContentItem,
    sourceAction: ButtonAction?,
  ) {
    log("debug", "Navigate to Subscription screen for: ${item.debugName()}.")

    val target = subscriptionPackageSelectionTarget(item)
    val languageCode = item.title(getLanguageCode())
    when {
      sourceAction is ButtonAction.CtaButton -> analyticsService.buttonClicked(
        buttonType = sourceAction.buttonType,
        name = languageCode,
        screenName = sourceAction.screenName,
        destination = target,
      )
    }

    navigationService.navigateTo(target)
  }

  private fun showSubscriptionPausedPopup(subscriptionPausedPeriod: SubscriptionPausedPeriod) {
    messageService.openMessage(
      message = subscriptionPausedPopup(
        subscriptionPausedPeriod,
        languageService.getCategoryLanguage(TrackType.Display).locale,
      ),
    )
  }

  /**
   * The error popup is always built with the SubscriptionsDataMissing cause and the caller's retry
   * callback. The navigate-to-subscription callback passed here is an empty lambda.
   */
  private fun showPlayerError(retryFetchingEntitlements: () -> Unit) {
    messageService.openMessage(
      message = playerError(
        PlaybackState2.PlaybackError2.SubscriptionsDataMissing,
        retryFetchingEntitlements,
        {},
      ),
    )
  }

  private suspend fun navigateToWelcome(
    item: ContentItem,
    sourceAction: ButtonAction?,
  ) {
    log("debug", "Navigate to Welcome screen for: ${item.debugName()}.")

    val target = welcomeTarget()
    when {
      sourceAction is ButtonAction.CtaButton -> analyticsService.buttonClicked(
        buttonType = sourceAction.buttonType,
        name = item.title(getLanguageCode()),
        screenName = sourceAction.screenName,
        destination = target,
      )
    }

    navigationService.navigateTo(target)
  }

  private fun showZoneRestrictedPopup() {
    log("debug", "Opening Zone Restricted popup.")

    messageService.openMessage(
      message = zoneRestrictedPopup()
    )
  }

  /**
   * The order of the when branches decides the result. For example, restricted free content gives
   * Empty, while restricted paid content without a package skips the first branch and ends as
   * NoPlaybackPackage or a migration state. Free content wins over migration and pause. With
   * migration enabled, a paused subscription goes to migration rather than the pause popup.
   */
  private suspend fun checkEntitlements(
    item: ContentItem,
    entitlements: Entitlements?,
    blockPurchaseMigrationConfig: MigrationConfig?,
  ): PurchaseState {
    val hasPlaybackPackage = entitlements?.hasPlaybackPackage(item) ?: false
    val isFreeContent = item.isFreeContent(entitlements?.freeSubscriptionName)
    // Missing entitlements return before the location is looked up, so no zone check runs in this
    // case.
    if (entitlements == null) {
      return PurchaseState.SubscriptionsDataMissingError
    }

    val isZoneRestricted = isZoneRestricted(item)
    val subscriptionPausedPeriod: SubscriptionPausedPeriod? = entitlements.subscriptionPausedPeriod

    return when {
      // The zone popup is chosen only when the user could otherwise play the item, that is, it is
      // free or covered by a package.
      isZoneRestricted && (isFreeContent || hasPlaybackPackage) -> PurchaseState.Empty
      isFreeContent -> PurchaseState.Success
      // Enabled migration takes priority over the pause and package branches. Only a package
      // holder with no pause period still gets Success here.
      blockPurchaseMigrationConfig?.isEnabled == true -> {
        if (!hasPlaybackPackage || subscriptionPausedPeriod != null) {
          PurchaseState.BlockPurchaseMigrationEnabled(migrationConfig = blockPurchaseMigrationConfig)
        } else {
          PurchaseState.Success
        }
      }

      subscriptionPausedPeriod != null -> PurchaseState.SubscriptionPaused(subscriptionPausedPeriod)
      hasPlaybackPackage -> PurchaseState.Success
      else -> PurchaseState.NoPlaybackPackage
    }
  }

  /**
   * Runs only after entitlements allow playback. Upcoming items are never cast or opened in
   * details. Only a BANNER button opens the upcoming popup, and a reminder is set only if that
   * popup calls its callback.
   */
  private suspend fun onEntitlementCheckSuccess(
    item: ContentItem,
    forceCast: Boolean,
    buttonType: ElementType2?,
    currentPositionMs: Long?,
    sourceAction: ButtonAction?,
  ) = when {
    Eligibility.isUpcoming(item) -> {
      when (buttonType) {
        ElementType2.BANNER -> {
          messageService.openMessage(
            message = upcomingEventPopupTarget(item) {
              notificationService.setReminder(item, languageService.getString(EN.LABEL_NOTIFY_ME_TITLE))
            },
          )
        }

        else -> Unit
      }

      AnalyticsEvent.UpcomingContent
    }

    // Casting needs both a connected cast session and forceCast. If either is missing, the item
    // opens in details, even while a cast session is active.
    castService.isConnected() && forceCast -> dispatchCast(item, currentPositionMs, sourceAction)
    else -> {
      navigateToDetails(item, sourceAction)
      AnalyticsEvent.DetailsLaunched
    }
  }

  /**
   * The sign-in check runs before the collection check, so signed-out users reach the welcome
   * screen even for collections. The return value describes the immediate outcome only.
   */
  override suspend fun dispatch(
    contentItem: ContentItem,
    analyticsData: ButtonAction,
    forceCast: Boolean,
    buttonType: ElementType2?,
    positionInMillis: Long?,
    scope: () -> CoroutineScope,
  ): AnalyticsEvent {
    log("debug", "Requesting playback for: ${contentItem.debugName()}.")

    // Being lazy, the config is read only when it is passed to checkEntitlements. Signed-out users
    // and collections never trigger the read.
    val blockPurchaseMigrationConfig by lazy { configService.getConfig().migration?.blockPurchase }
    if (!accountService.isConnected()) {
      navigateToWelcome(contentItem, analyticsData)
      return AnalyticsEvent.WelcomeLaunched
    }

    if (contentItem is ContentItem.Collection) {
      return navigateToCollectionDetails(contentItem)
    }

    // Takes the first value emitted by the account flow, suspending until one is available. That
    // value may be null, which leads to SubscriptionsDataMissingError.
    val entitlements: Entitlements? = accountService.observeAccountChanges().first()
    val purchaseState = checkEntitlements(
      item = contentItem,
      entitlements = entitlements,
      blockPurchaseMigrationConfig = blockPurchaseMigrationConfig,
    )

    return when (purchaseState) {
      PurchaseState.SubscriptionsDataMissingError -> {
        // The retry refreshes entitlements and then reruns the whole dispatch with the same
        // arguments, in a scope obtained from the provider at retry time. The event returned by
        // that rerun is discarded.
        showPlayerError {
          scope().launch {
            accountService.refreshEntitlements(false)

            // dispatch after refresh subscription
            dispatch(
              contentItem = contentItem,
              analyticsData = analyticsData,
              forceCast = forceCast,
              buttonType = buttonType,
              positionInMillis = positionInMillis,
              scope = scope,
            )
          }
        }

        AnalyticsEvent.SubscriptionIssue.SubscriptionDataMissing
      }

      // Empty is produced only by the zone-restricted branch of checkEntitlements.
      PurchaseState.Empty -> {
        showZoneRestrictedPopup()

        AnalyticsEvent.ZoneRestricted
      }

      is PurchaseState.SubscriptionPaused -> {
        showSubscriptionPausedPopup(purchaseState.subscriptionPausedPeriod)

        AnalyticsEvent.SubscriptionIssue.SubscriptionPaused
      }

      PurchaseState.NoPlaybackPackage -> {
        navigateToSubscription(contentItem, analyticsData)
        AnalyticsEvent.SubscriptionPackageSelectionLaunched
      }

      is PurchaseState.BlockPurchaseMigrationEnabled -> {
        navigateToBlockPurchaseMigration(contentItem, purchaseState.migrationConfig, analyticsData)

        AnalyticsEvent.BlockPurchaseMigrationEnabled
      }

      // The event comes from onEntitlementCheckSuccess and is one of UpcomingContent,
      // CastingStarted, NotSupportedSource or DetailsLaunched.
      PurchaseState.Success -> {
        onEntitlementCheckSuccess(
          item = contentItem,
          forceCast = forceCast,
          buttonType = buttonType,
          currentPositionMs = positionInMillis,
          sourceAction = analyticsData,
        )
      }
    }
  }

  // Sends the message to Crashlytics outside debug and test environments.
  private fun log(level: String, message: String) {
    if (!isDebugEnvironment() && !isTestEnvironment()) {
      // Each message is prefixed with the level and the class tag, for example
      // "[debug][VideoPlaybackDispatcher] Opening Zone Restricted popup.".
      Firebase.crashlytics.log("[$level][$TAG] $message")
    }
  }

  private companion object {
    private const val TAG = "VideoPlaybackDispatcher"
  }
}
