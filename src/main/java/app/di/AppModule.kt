package app.di

import android.app.Application
import android.content.ContentResolver
import android.content.res.Resources
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import rgh.account.AccountService
import app.actions.ContentActionHandler
import app.analytics4.AnalyticsService
import rgh.cast.CastService
import rgh.config.ConfigService
import app.ui.controls.FocusRequesters
import rgh.coroutines.DispatcherProvider
import rgh.device.Environment
import rgh.dialog.Message
import app.popup.Popup
import app.dispatch.AppDispatchers
import rgh.features.FeatureFlags
import rgh.focus.FocusRequesterProvider
import app.image2.ImageSizeMapper
import app.keys.FeatureKey
import app.location.LocationService
import rgh.navigation.NavigationRepository
import rgh.navigation.NavigationTab
import rgh.message.MessageApi
import app.migration2.MigrationComponent
import app.navigation2.NavigationService
import app.navigation2.ScreenResolver as NavigationStore
import playback.dispatch.VideoPlaybackDispatcher
import playservices.PlayServicesChecker
import rgh.popup.MessagePopup
import rgh.popup.playerErrorPopup
import rgh.popup.subscriptionPausedPopup
import rgh.popup.upcomingPopup
import rgh.qualifier.AppQualifier
import app.reminder.ReminderService
import app.navigation4.ScreenContextMapper
import app.startup.StartupNavigation
import rgh.util.getTvType

val appModule = module {

    // A factory, so each injection reads resources from the context again instead of caching them.
    factory<Resources> {
        androidContext().resources
    }

    factory<ContentResolver> {
        androidContext().contentResolver
    }

    // Computed once from the context and then reused.
    single {
        androidContext().getTvType()
    }

    single {
        // The environment is fixed to "production" for the app's lifetime.
        Environment.toEnvironment("production")
    }

    // A factory, so this lookup always yields false.
    factory(AppQualifier.IsDebug) {
        false
    }

    single<AppDispatchers> {
        DispatcherProvider()
    }

    factory<NavigationTarget>(AppQualifier.SplashScreen) {
        ScreenContexts.splash()
    }

    factory<IScreenContextDefinition>(AppQualifier.MigrationScreenContext) {
        ScreenContextDefinition.Migration
    }

    factory<NavigationTarget>(AppQualifier.UpdateScreen) {
        ScreenContexts.update()
    }

    factory(AppQualifier.Tabs) {
        NavigationTab.getOrderedTabs()
    }

    single {
        PlayServicesChecker(
            get<Application>()
        )
    }

    single<NavigationStore> {
        NavigationRepository()
    }

    // Built once, on first request. All nine services are resolved before the dispatcher is
    // constructed.
    single<ContentActionHandler> {
        val accountService = get<AccountService>()
        val locationService = get<LocationService>()
        val castService = get<CastService>()
        val messageApi = get<MessageApi>()
        val navigationService = get<NavigationService>()
        val reminderService = get<ReminderService>()
        val analyticsService = get<AnalyticsService>()
        val featureFlags = get<FeatureFlags>()
        val configService = get<ConfigService>()

        // Arguments are positional, so their order must match the constructor. Casting and the
        // zone restricted popup always throw UnsupportedOperationException if those paths are
        // reached. The upcoming popup looks up FeatureFlags each time it runs, not once when this
        // is built.
        VideoPlaybackDispatcher(
            accountService,
            castService,
            messageApi,
            reminderService,
            navigationService,
            analyticsService,
            featureFlags,
            locationService,
            configService,
            { route -> ScreenContexts.collectionDetails(route) },
            { ScreenContexts.welcome() },
            { config -> ScreenContexts.migration(config) },
            { subscriptionPackage ->
                ScreenContexts.subscriptionPackageSelection(
                    subscriptionPackage
                )
            },
            { contentItem -> ScreenContexts.details(contentItem) },
            { item, _ ->
                upcomingPopup(item, get<FeatureFlags>().get(FeatureKey.Upcoming))
            },
            { _ ->
                throw UnsupportedOperationException("Casting on TV")
            },
            { state, onRetry, onClose ->
                playerErrorPopup(
                    state, onRetry, onClose
                )
            },
            { pausedPeriod, locale ->
                subscriptionPausedPopup(
                    pausedPeriod,
                    locale
                )
            },
            false,
            {
                throw UnsupportedOperationException("zone restricted popup")
            }
        )
    }

    // Callers must pass a Message in the parameters; resolution fails without it.
    factory<Popup>(AppQualifier.MessagePopup) { parameters ->
        MessagePopup(
            parameters.get<Message>()
        )
    }

    // Created eagerly when Koin starts, not on first use. Each of the eleven get() calls is
    // resolved by type at that moment, so each needs a matching unqualified definition or startup
    // fails.
    single(createdAtStart = true) {
        StartupNavigation(
            androidApplication(),
            get(),
            get(),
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

    single<FocusRequesterProvider> {
        FocusRequesters()
    }

    single {
        ScreenContextMapper()
    }

    single {
        ImageSizeMapper(
            get()
        )
    }

    single {
        MigrationComponent()
    }
}
