/*
 * Koin module that wires the app's shared dependencies: Android platform handles, feature-keyed
 * constants and navigation targets, and service singletons. It also builds the content action
 * handler from injected services plus callbacks that turn routes and items into screen contexts or
 * popups. A single entry yields one shared instance per Koin container, while a factory entry
 * builds a new value on every lookup. Entries registered under a FeatureKey qualifier resolve only
 * when requested with that same key.
 */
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
import app.account.AccountService2 as AccountService
import app.actions.ContentActionHandler
import app.analytics4.AnalyticsService
import app.analytics2.CastService2 as CastService
import app.config.ConfigServiceContract as ConfigService
import app.ui.controls.FocusRequesters
import rgh.coroutines.DispatcherProvider
import app.analytics3.ScreenMapper
import app.language.ShellScreen
import app.locale.TrackType
import app.message.Message
import app.message.MessageUi
import app.ui.message.MessageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import device.Environment2.Companion.toEnvironment
import app.popup.Popup
import app.dispatch.AppDispatchers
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
import app.popup.playerErrorPopup
import app.popup.subscriptionPausedPopup
import app.popup.upcomingPopup
import app.reminder.ReminderService
import app.navigation4.ScreenContextMapper
import app.startup.StartupNavigation
import app.ui.util.getTvType

val appModule = module {

    // A factory, so every lookup reads the resources from the Android context again instead of
    // holding a cached object.
    factory<Resources> {
        androidContext().resources
    }

    factory<ContentResolver> {
        androidContext().contentResolver
    }

    single {
        androidContext().getTvType()
    }

    // The environment comes from a fixed literal passed through toEnvironment and is shared as one
    // instance.
    single {
        "production".toEnvironment()
    }

    // Anything resolving this qualifier always receives false.
    factory(FeatureKey.EnablePiPKey) {
        false
    }

    single<AppDispatchers> {
        DispatcherProvider()
    }

    factory<NavigationTarget>(FeatureKey.SplashNavigationKey) {
        ScreenContexts.splash()
    }

    factory<IScreenContextDefinition>(FeatureKey.MigrationDefinitionKey) {
        ScreenContextDefinition.Migration
    }

    factory<NavigationTarget>(FeatureKey.UpdateNavigationKey) {
        ScreenContexts.update()
    }

    factory(FeatureKey.TopNavigationTargetsKey) {
        NavigationTab.destinations
    }

    single {
        PlayServicesChecker(
            get<Application>()
        )
    }

    // Bound as a single, so every consumer of NavigationStore receives the same
    // NavigationRepository.
    single<NavigationStore> {
        NavigationRepository()
    }

    // The services are resolved first, then passed by position, so the argument order must match
    // VideoPlaybackDispatcher's parameters; locationService is resolved second but passed eighth.
    // The migration callback applies !! to config, so a null config throws NullPointerException.
    // The casting callback throws UnsupportedOperationException whenever it is invoked.
    single<ContentActionHandler> {
        val accountService = get<AccountService>()
        val locationService = get<LocationService>()
        val castService = get<CastService>()
        val messageApi = get<MessageApi>()
        val navigationService = get<NavigationService>()
        val reminderService = get<ReminderService>()
        val analyticsService = get<AnalyticsService>()
        val featureFlags = get<ShellScreen>()
        val configService = get<ConfigService>()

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
            { config -> ScreenContexts.migration(config!!) },
            { subscriptionPackage ->
                ScreenContexts.subscriptionPackageSelection(
                    subscriptionPackage
                )
            },
            { contentItem -> ScreenContexts.details(contentItem) },
            { item, _ ->
                upcomingPopup(item, get<ShellScreen>().getCategoryLanguage(TrackType.Display))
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
                // The zone-restricted popup callback throws when called, so no popup is produced
                // for that case.
                throw UnsupportedOperationException("zone restricted popup")
            }
        )
    }

    // The Message comes from the caller's parameters at lookup time, so callers must pass one when
    // resolving this qualifier.
    factory<MessageUi>(FeatureKey.PopupMessage) { parameters ->
        Popup(
            parameters.get<Message>()
        )
    }

    // Password-policy messages reuse the same Popup UI under their own qualifier.
    factory<MessageUi>(FeatureKey.PasswordPolicy) { parameters -> Popup(parameters.get<Message>()) }

    // Both constructor arguments are resolved by their types.
    viewModel { MessageViewModel(get(), get()) }

    // createdAtStart builds this when Koin starts, so all ten get() dependencies must already
    // resolve at that point. Each get() infers its type from the matching constructor parameter.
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

    single<FocusRequesters> {
        FocusRequesters()
    }

    single<ScreenMapper> {
        ScreenContextMapper()
    }

    // The single constructor argument is resolved by its parameter type.
    single {
        ImageSizeMapper(
            get()
        )
    }

    single {
        MigrationComponent()
    }
}
