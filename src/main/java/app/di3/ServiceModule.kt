/*
 * Registers the app's network stack, API clients, processors, services and repositories with Koin
 * so that other code can obtain them by type. Each definition builds its constructor arguments
 * with get(), which looks up the definition in the loaded container whose type matches the
 * expected parameter type. Most entries are singles, built once and then shared. The API clients
 * are factories that ask the one shared NetworkModule for a new instance. An Android context must
 * be registered with Koin before any definition that calls androidContext() is resolved.
 */
package app.di3

import adobe.processing.AdobeAuthorizeProcessor
import adobe.processing.AdobeTokensAuthzProcessor
import adobe.processing.GetAdobeMediaTokenProcessor
import rgh.anonymize.AnonymizeAccountProcessor
import app.network2.AccountApi
import app.network2.ConnectionStatusSource
import app.network2.NetworkConnectionService
import app.contact2.GetContactProcessor
import app.context.ContextHolder
import rgh.couchrights.PostAddOrUpdateCouchRightsProcessor
import rgh.couchrights.PostGetCouchRightsProcessor
import rgh.device.PostGenerateDeviceActivationCodeProcessor as GenerateDeviceActivationCodeProcessor
import rgh.device.PostGetDeviceDetailsProcessor as GetDeviceDetailsProcessor
import rgh.device.PostRegisterDeviceProcessor as RegisterDeviceProcessor
import app.device.DeviceName
import app.email.EmailRepo
import app.entitlements.RalnevoApiHolder
import app.entitlements.GetEntitlementsProcessor
import app.environment.processor.GetConfigurationProcessor
import app.environment.processor.GetImpressionSponsorLogoProcessor
import app.environment.processor.GetStatsTabsProcessor
import app.environment.processor.GetTranslationsProcessor
import app.ralnevo.processors.AddSubscriptionsProcessor
import app.ralnevo.processors.AddTvodOrderProcessor
import app.ralnevo.processors.AdobeAccessTokenProcessor
import app.ralnevo.processors.ChannelLineupRepo
import app.ralnevo.processors.ConfigAuthService
import app.ralnevo.processors.CreateUserProcessor
import app.ralnevo.processors.ForgotContactPasswordProcessor
import app.ralnevo.processors.LoginService
import app.ralnevo.processors.RefreshTokensProcessor
import rgh.favorites2.AddOrRemoveFavoriteTeamsProcessor
import rgh.favorites2.GetFavoritesProcessor
import app.harmonic.HarmonicApiHolder
import app.harmonic.HarmonicApiWrapper
import rgh.logout.PostLogOutAllDevicesProcessor as LogOutAllDevicesProcessor
import rgh.logout.PostLogOutUserProcessor as LogOutUserProcessor
import rgh.network.NetworkModule
import app.quickplay.db.AccessTokenProvider
import app.quickplay.db.CollectionContainersProcessor
import app.quickplay.db.GetChannelsProcessor
import app.quickplay.db.GetCollectionContainersProcessor
import app.quickplay.db.GetContentItemProcessor
import app.quickplay.db.GetEpgScheduleProcessor
import app.quickplay.db.GetLiveEpgScheduleProcessor
import app.quickplay.db.GetLiveEventsProcessor
import app.quickplay.db.PostPpvPurchaseTokenProcessor
import app.quickplay.db.StorefrontsProcessor
import app.quickplay.db.TeamsProcessor
import rgh.ralnevo2.ActiveSubscriptionsProcessor
import rgh.ralnevo2.RalnevoSubscriptionsService
import rgh.ralnevo2.ReactivateSubscriptionProcessor
import app.norrinor.PostDisconnectTveAccountProcessor
import app.ui.util.getDeviceName
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object ServiceModule {

    /**
     * With createdAtStart = false, no single is built when Koin starts; each one is built on its
     * first lookup. A missing dependency or a failing constructor therefore shows up at that first
     * get(), and the order of the definitions in this block has no effect on resolution.
     */
    val module: Module = module(createdAtStart = false) {
        // The get<DeviceName>() calls further down resolve by type, so some definition in the
        // container must supply a DeviceName before those processors are first built.
        single { androidContext().getDeviceName() }
        single { ConnectivityInterceptor(get()) }
        single { HttpClientFactory(get()) }
        // There is one NetworkModule instance, and every factory below calls a method on it.
        single { NetworkModule(androidContext(), get(), get()) }

        // This is registered under the ConnectionStatusSource type, so consumers must request that
        // interface; a lookup for NetworkConnectionService itself does not match this definition.
        single<ConnectionStatusSource> { NetworkConnectionService(get(), get(), androidContext()) }
        single { ContextHolder(androidContext()) }
        // As with ConnectionStatusSource, only the AccountApi type is bound here.
        single<AccountApi> { NetworkServiceImpl(get(), get(), get()) }

        // API instances are produced anew by the network module on each request
        factory { get<NetworkModule>().createQuickPlayApi() }
        // Every consumer below that needs one of these APIs is a single, so it receives its API
        // instance once, when it is first built. A new API object is made for each consumer, not
        // for each call that consumer makes.
        factory { get<NetworkModule>().createRalnevoApi() }
        factory { get<NetworkModule>().createAdobeAuthApi() }
        factory { get<NetworkModule>().createServiceMarker() }
        factory { get<NetworkModule>().createConfigApi() }

        single { StorefrontsProcessor(get()) }
        single { GetTranslationsProcessor(get()) }
        single { GetConfigurationProcessor(get()) }
        single { GetStatsTabsProcessor(get()) }
        // The name string is read from DeviceName once, when LoginService is constructed. The
        // service keeps using that value for as long as the container holds it.
        single { LoginService(get(), get(), get<DeviceName>().name) }
        single { RefreshTokensProcessor(get()) }
        single { GetEntitlementsProcessor(get()) }
        single { RalnevoApiHolder(get()) }
        single { ActiveSubscriptionsProcessor(get()) }
        single { RalnevoSubscriptionsService(get()) }
        single { ReactivateSubscriptionProcessor(get()) }

        single { ChannelLineupRepo(get()) }
        single { AddSubscriptionsProcessor(get()) }
        single { AddTvodOrderProcessor(get()) }
        single { CollectionContainersProcessor(get()) }
        single { PostPpvPurchaseTokenProcessor(get()) }
        single { TeamsProcessor(get()) }
        single { GetChannelsProcessor(get()) }

        // CreateUserProcessor takes the device name in the same way, fixed at its first
        // construction.
        single { CreateUserProcessor(get(), get(), get<DeviceName>().name) }
        single { LogOutUserProcessor(get()) }
        single { LogOutAllDevicesProcessor(get()) }
        single { ForgotContactPasswordProcessor(get()) }
        single { PostGetCouchRightsProcessor(get()) }
        single { PostAddOrUpdateCouchRightsProcessor(get()) }
        single { AnonymizeAccountProcessor(get()) }
        single { GetFavoritesProcessor(get()) }
        single { AddOrRemoveFavoriteTeamsProcessor(get()) }

        // AccessTokenProvider is built with no arguments. Because it is a single, one instance is
        // shared by every component that injects it.
        single { AccessTokenProvider() }
        single { GetLiveEpgScheduleProcessor(get()) }
        single { GetLiveEventsProcessor(get()) }
        single { GetEpgScheduleProcessor(get()) }
        single { GetCollectionContainersProcessor(get()) }
        single { GetContentItemProcessor(get()) }

        single { AdobeAccessTokenProcessor(get()) }
        single { AdobeAuthorizeProcessor(get()) }
        single { AdobeTokensAuthzProcessor(get()) }
        single { GetAdobeMediaTokenProcessor(get()) }
        single { PostDisconnectTveAccountProcessor(get()) }
        single { GetContactProcessor(get()) }

        single { GetDeviceDetailsProcessor(get()) }
        // The activation-code processor also receives the device name once, at construction.
        single { GenerateDeviceActivationCodeProcessor(get(), get(), get<DeviceName>().name) }
        single { RegisterDeviceProcessor(get()) }
        single { ConfigAuthService(get()) }
        // HarmonicApiHolder and HarmonicApiWrapper are both singles, and each gets its single
        // argument by type lookup when it is first requested.
        single { HarmonicApiHolder(get()) }

        single { EmailRepo(get()) }
        single { HarmonicApiWrapper(get()) }
        single { GetImpressionSponsorLogoProcessor(get()) }

    }
}
