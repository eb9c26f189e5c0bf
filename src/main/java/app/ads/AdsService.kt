/*
 * Builds the SSAI quick-play URL parameters for a playback from the device platform, playback
 * type, advertising id, location, account subscriptions and config. A collector started at
 * construction keeps the subscription list current, and updateConfig copies in the SSAI prefix.
 * getQuickPlayUrlParams reads whatever those two have stored at call time. The advertising-info
 * and SSAI metadata interfaces are delegated to the injected components.
 */
package app.ads

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.content.Context
import app.account.AccountService2
import app.ads2.SsaiQpUrlParams
import app.ads2.SsaiQpUrlParams.Companion.toAdsMap
import app.auth.model.isTve
import app.config.ConfigServiceContract
import app.content.PlaybackType
import device.DeviceType2
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.filterPpv
import app.entitlement.getTemporalSubscription
import app.entitlement.isMonthlyPackage
import app.entitlement.isYearlyPackage
import app.entitlement.pausedPeriod
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.location.LocationService
import app.preferences.UserPreferences
import app.service2.CoroutineServiceHolder
import app.subscription.PlanType
import app.ui.util.isFireTv
import com.velnevan.model.config.Config
import ads.identifier.AdvertisingInfoSource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AdsService(
    private val context: Context,
    private val locationService: LocationService,
    private val accountService: AccountService2,
    private val preferenceService: UserPreferences,
    private val configService: ConfigServiceContract,
    private val deviceType: DeviceType2,
    override val serviceProperties: CoroutineServiceHolder,
    ssaiAdMetadataComponent: SsaiAdMetadataComponent,
    advertisingInfoComponent: AdvertisingInfoSource,
) : AdsComponent,
    AdvertisingInfoSource by advertisingInfoComponent,
   SsaiAdMetadataComponent by ssaiAdMetadataComponent {
    private var ssaiPrefix: String = ""
    private var subscriptions: List<ServiceSubscription> = emptyList()

    /**
     * Each emission replaces the whole snapshot, and until the first one arrives the list is
     * empty.
     */
    init {
        accountService.observeSubscriptions()
            .onEach { subscriptions = it }
            .launchIn(serviceScope)
    }

    /**
     * Only the prefix is cached here, while vcid2Value reads the config from configService on
     * every call.
     */
    override suspend fun updateConfig(config: Config) {
        ssaiPrefix = config.quickPlay.ssaiPrefix
    }

    override suspend fun getQuickPlayUrlParams(isCast: Boolean, contentType: PlaybackType): Map<String, String> = run {
        // prof and csid get different platform strings because prof always passes forCsid false.
        // On a Fire TV tv device prof uses android_tv while csid uses fire_tv. fwuid falls back to
        // the stored unique id only when the advertising id is null.
        val params = SsaiQpUrlParams(
                prof = ssaiKey(ssaiPrefix, platform(isCast, deviceType, false), contentType),
                csid = csidKey(platform(isCast, deviceType, true), contentType),
                fwuid = getAdvertisingId() ?: preferenceService.uniqueId,
                externalId = subscriptionPlanType().value,
                fwVcid2 = vcid2Value(),
                fwZipcode = locationService.getLastKnownLocation()?.zipCode.orEmpty(),
                fwAe = subscriptions.getTemporalSubscription()?.mvpdName,
                fwDid = advertisingIdParamKey(),
                fwIsLat = isLimitAdTracking()
            ).toAdsMap()

        // The parameters are logged to Crashlytics only outside debug and test builds.
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][AdsService] Provided SSAI QP url params: $params")
        }

        params
    }

    /**
     * isCast true always yields chromecast, ignoring the device; otherwise the result joins the
     * prefix and the device name, for example android_tablet.
     */
    private fun platform(isCast: Boolean, deviceType: DeviceType2, forCsid: Boolean): String {
        val amazonOverride = when {
            forCsid && context.isFireTv() -> "fire"
            else -> "android"
        }
        return when {
            isCast -> "chromecast"
            else -> "${amazonOverride}_${deviceType.getName()}"
        }
    }

    /**
     * Example: prefix abc, platform android_phone and EpisodeType give
     * abc:msgplus_android_phone_vod_H.
     */
    private fun ssaiKey(prefix: String, platform: String, contentType: PlaybackType): String =
        "$prefix:msgplus_${platform}_${contentType.toUrlParam()}_H"

    private fun csidKey(platform: String, contentType: PlaybackType): String = "msgplus_${platform}_${contentType.toUrlParam()}"
    private fun DeviceType2.getName(): String {
        return when (this) {
            is DeviceType2.Phone -> "phone"
            is DeviceType2.TabletLarge,
            DeviceType2.TabletSmall -> "tablet"
            is DeviceType2.Tv -> "tv"
        }
    }
    /**
     * Only EpisodeType maps to vod, and every other playback type is sent as live.
     */
    private fun PlaybackType.toUrlParam(): String = if (this == PlaybackType.EpisodeType) "vod" else "live"

    /**
     * Unlike fwuid, this also rejects a blank id and falls back to android_id with the stored
     * unique id. An id x on Fire TV yields amazon_advertising_id:x.
     */
    private fun advertisingIdParamKey(): String = getAdvertisingId()
        ?.takeUnless { it.isBlank() }
        ?.let { if (context.isFireTv()) "amazon_advertising_id:$it" else "google_advertising_id:$it" }
        ?: "android_id:${preferenceService.uniqueId}"

    /**
     * Branch order settles overlaps: a paused period wins over everything, so a paused monthly
     * subscriber reports NONE, and TVE auth wins over any DTC package.
     */
    private fun subscriptionPlanType(): PlanType = when {
        subscriptions.pausedPeriod() != null -> PlanType.NONE
        accountService.getAuthState().isTve() -> PlanType.TVE
        subscriptions.getTemporalSubscription()?.isMonthlyPackage() == true -> PlanType.DTC_MONTHLY
        subscriptions.getTemporalSubscription()?.isYearlyPackage() == true -> PlanType.DTC_ANNUAL
        subscriptions.filterPpv().isNotEmpty() -> PlanType.DTC_PPG
        else -> PlanType.NONE
    }

    /**
     * DEVICE_ID and APP_UUID both resolve to the same stored unique id.
     */
    private fun vcid2Value(): String {
        return when (configService.getConfig().quickPlay.vcid2Source) {
            Config.Quickplay.Vcid2Source.DEVICE_ID,
            Config.Quickplay.Vcid2Source.APP_UUID -> preferenceService.uniqueId
            Config.Quickplay.Vcid2Source.SESSION_UUID -> preferenceService.sessionId
            Config.Quickplay.Vcid2Source.CUSTOMER_ID -> accountService.getUserId()
        }
    }

    private companion object
}
