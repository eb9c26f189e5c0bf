/*
 * Builds the application's Koin module, which binds each app service to the interface its users
 * ask for, so constructors get their collaborators through get(). Most bindings are single: each
 * container holds one shared instance, built on first lookup. Those flagged createdAtStart are
 * built when Koin starts, and so are the lazy singles they depend on. Some bindings choose their
 * implementation from the device when they are created, such as Fire TV versus other devices for
 * billing and advertising IDs. FeatureKey qualifiers keep apart providers that share a type, and
 * the useIterable argument reaches only AccountService.
 */
package app.di2

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.account.AccountService
import app.account.AccountService2
import ads.identifier.AdvertisingInfo
import ads.identifier.AdvertisingInfoSource
import ads.identifier.ForwardingAdvertisingInfo
import ads.identifier.PlayServicesAdvertisingInfo
import app.ads.AdsComponent
import app.ads.AdsManager
import app.ads.AdsService
import app.ads.AmazonAdvertisingInfo
import app.ads.SsaiAdMetadataComponent
import app.analytics4.AnalyticsService
import app.analytics4.EventTracker
import app.analytics4.CompositeAnalyticsService as PlayerAnalyticsListener
import app.billing3.AmazonPurchaseService
import app.billing3.BillingService
import app.billing3.GooglePlayStorePurchaseService
import app.config.ConfigService
import app.config.ConfigServiceContract
import rgh.content.ContentService
import rgh.content.ContentServiceApi
import rgh.conviva.ConvivaEngine
import rgh.conviva.ConvivaEventHandler
import rgh.conviva.ConvivaMetadataBuilder
import app.service2.CoroutineServiceHolder
import rgh.pritenix.PritenixProvider
import app.analytics3.DeviceType2 as DeviceInfo
import app.display.DisplayController
import app.display.OrientationController
import app.epg.EpgService
import app.epg.TimelineSource
import app.geo.LocationSource
import app.inappmessage.PausableService as InAppMessageController
import app.inappmessage.InAppMessageManager
import app.inappmessage.NoOpInAppController
import app.keys.FeatureKey
import app.location.GpsLocalizer
import app.location.LocationProvider
import app.location.LocationService
import app.location.LocationService2
import app.player.auth.IpLocalizer
import app.player.auth.QuickPlayAuthProvider
import app.auth.model.AccessTokenProvider
import app.language.LanguageService
import app.language.ShellScreen
import app.mparticle.UserAttributeDispatcher
import rgh.message.MessageApi
import rgh.message.MessageService
import app.analytics.MParticleTracker
import app.navigation2.NavigationService
import app.navigation2.NavigationService2 as ScreenContextService
import rgh.permissions.PermissionsContract
import rgh.permissions.PermissionsService
import device.DeviceType2 as DeviceType
import app.player2.PictureInPictureService
import app.player2.PlayerController
import app.player2.PlayerHost
import app.player2.PlayerService
import app.preferences.PreferencesStore
import app.preferences.UserPreferences
import app.purchase.AdobeAuthService
import app.purchase.PurchaseStore
import rgh.refresh.RefreshGate
import rgh.services.OneTrustServiceContext
import rgh.services.ServiceContext
import app.update.AppUpdateService
import app.update.AppVersionChecker
import app.ui.util.getDeviceType
import app.ui.util.isFireTv

/**
 * Application-wide Koin module. [useIterable] is handed to the account service.
 */
fun appModule(useIterable: Boolean): Module = module {
    // There is no createdAtStart flag here, so the holder is built only when some definition first
    // asks for CoroutineServiceHolder.
    single<CoroutineServiceHolder> {
        CoroutineServiceHolder(get())
    }
    // This single is built when Koin starts, so the navigation stack is ready before any screen
    // looks it up. The FeatureKey lookups pick same-typed values by qualifier, which a plain get()
    // could not tell apart.
    single<NavigationService>(createdAtStart = true) {
        ScreenContextService(
            androidApplication(),
            get(FeatureKey.TopNavigationTargetsKey),
            get(FeatureKey.SplashNavigationKey),
            get(),
            get(),
            get(),
            get()
        ).apply {
            // resetToSplash runs inside apply, so Koin stores the service itself, already reset.
            // Because the single is built once, every later get<NavigationService>() sees that
            // state.
            resetToSplash()
        }
    }
    // TV devices are located by IP, all others by GPS
    single<LocationSource> {
        // This compares against device.DeviceType2 (imported as DeviceType), not the analytics
        // DeviceInfo below. For example, a Tv value yields LocationSource.IP, and any other value
        // yields GPS.
        if (get<DeviceType>() == DeviceType.Tv) LocationSource.IP else LocationSource.GPS
    }
    single<DeviceInfo> {
        // The analytics device info comes from the Android context through the getDeviceType
        // extension. It is separate from the DeviceType binding used for location.
        androidContext().getDeviceType()
    }
    single<DisplayController>(createdAtStart = true) {
        OrientationController(get(), androidApplication())
    }
    // The IP lookup, which the GPS localizer falls back to.
    single<LocationProvider>(FeatureKey.IpLocalizerKey) { IpLocalizer(get()) }
    // The GPS localizer takes the IP-qualified provider as its last argument. Both are
    // LocationProvider, so only the qualifiers keep Koin from handing back the wrong one.
    single<LocationProvider>(FeatureKey.GpsLocalizerKey) {
        GpsLocalizer(
            androidApplication(),
            get(),
            get(),
            get(FeatureKey.IpLocalizerKey)
        )
    }
    // This single gets both localizers and the splash navigation value by qualifier. Because it is
    // built at start, every dependency it asks for must resolve then, or Koin throws during
    // startup.
    single<LocationService>(createdAtStart = true) {
        LocationService2(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(FeatureKey.IpLocalizerKey),
            get(FeatureKey.GpsLocalizerKey),
            get(FeatureKey.SplashNavigationKey),
            get(),
            get()
        )
    }
    single<PlayerController> {
        PlayerService(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The picture-in-picture host is built at start and needs nothing but the Application.
    single<PlayerHost>(createdAtStart = true) {
        PictureInPictureService(androidApplication())
    }
    single<ConfigServiceContract> {
        ConfigService(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single<ContentServiceApi> {
        ContentService(get(), get(), get())
    }
    // The bind lets one AccountService instance answer lookups for both AccountService and
    // AccountService2. useIterable is captured from appModule's parameter, so it stays fixed for
    // the life of this module.
    single {
        AccountService(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            useIterable
        )
    } bind AccountService2::class
    single<PurchaseStore> {
        AdobeAuthService(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single<UserPreferences> {
        PreferencesStore(androidContext(), get())
    }
    // The platform token the network service sends (app.quickplay.db.AccessTokenProvider injects it).
    single<AccessTokenProvider> { get<QuickPlayAuthProvider>() }
    // The app's texts and feature flags, and the account's user attributes.
    single<ShellScreen> {
        LanguageService(get(), get(), get(), androidApplication(), get(), get(), get(), androidContext())
    }
    single { UserAttributeDispatcher() }
    single<BillingService>(createdAtStart = true) {
        // The purchase service is chosen once, when Koin starts, from isFireTv. On Fire TV it is
        // the Amazon service with five dependencies; otherwise it is the Google Play one, which
        // also takes the Application.
        if (androidContext().isFireTv()) {
            AmazonPurchaseService(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        } else {
            GooglePlayStorePurchaseService(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                androidApplication()
            )
        }
    }
    single<MessageApi> {
        MessageService(
            get(),
            get()
        )
    }
    // No AuthRepository, SessionController or EmptyCache binding: those classes are absent from the tree
    // and nothing asks Koin for them.
    single<ServiceContext>(createdAtStart = true) {
        // OneTrustServiceContext is built with the Application at startup, not on first use.
        OneTrustServiceContext(androidApplication(), get())
    }
    single<ConvivaEngine> {
        ConvivaEngine(androidApplication(), get())
    }
    single<MParticleTracker> {
        MParticleTracker()
    }
    single<ConvivaMetadataBuilder> {
        ConvivaMetadataBuilder(get(), get())
    }
    single<ConvivaEventHandler> {
        ConvivaEventHandler(
            get(),
            get(),
            get(),
            get()
        )
    }
    single<PritenixProvider> {
        PritenixProvider(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single<EventTracker> {
        EventTracker(get(), get(), get())
    }
    single<AnalyticsService>(createdAtStart = true) {
        // The last argument maps the DeviceType binding through toAnalyticDeviceType. So the
        // analytics listener gets the analytics form of the device type, not the raw device value.
        PlayerAnalyticsListener(
            get(),
            get(),
            get(),
            get(),
            get(),
            get<DeviceType>().toAnalyticDeviceType()
        )
    }
    single<PermissionsContract> {
        PermissionsService(androidApplication(), get(), get())
    }
    // This is the only factory in the module: each get<RefreshGate>() builds a fresh RefreshGate,
    // so callers never share one instance.
    factory<RefreshGate> {
        RefreshGate(get())
    }
    single<TimelineSource>(createdAtStart = true) {
        EpgService(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single<SsaiAdMetadataComponent> {
        AdsManager(
            get(),
            get(),
            get(),
            get()
        )
    }
    single<AdvertisingInfoSource> {
        ForwardingAdvertisingInfo(get())
    }
    // The advertising ID source is chosen once per container: AmazonAdvertisingInfo on Fire TV,
    // PlayServicesAdvertisingInfo elsewhere. Both take the Application and two injected values.
    single<AdvertisingInfo> {
        if (androidContext().isFireTv()) {
            AmazonAdvertisingInfo(androidApplication(), get(), get())
        } else {
            PlayServicesAdvertisingInfo(androidApplication(), get(), get())
        }
    }
    // The ads service is built at start, so all eight of its get() dependencies are built at
    // startup too, including any lazy singles among them.
    single<AdsComponent>(createdAtStart = true) {
        AdsService(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The update checker gets its navigation target through UpdateNavigationKey, the only use of
    // that qualifier in this module.
    single<AppVersionChecker> {
        AppUpdateService(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(FeatureKey.UpdateNavigationKey)
        )
    }
    single<InAppMessageController>(createdAtStart = true) {
        // The PiP flag is read once, when this single is built at start. If it is true, the full
        // InAppMessageManager is built with the splash and allowed-messages qualifiers; if false,
        // a NoOpInAppController. That choice holds for as long as the container lives.
        val enablePiP = get<Boolean>(FeatureKey.EnablePiPKey)
        if (enablePiP) {
            InAppMessageManager(
                get(),
                get(),
                get(),
                get(FeatureKey.SplashDefinitionKey),
                get(FeatureKey.InAppMessagesAllowedKey),
                get()
            )
        } else {
            NoOpInAppController(get())
        }
    }
}
