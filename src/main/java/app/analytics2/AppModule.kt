/*
 * Defines a Koin module that wires analytics and casting. AnalyticsEventBuilder is registered as a
 * factory, so each request builds a new instance. The cast service is registered as a single. The
 * isSupported flag, fixed when the module is created, decides whether that single is the full
 * CastService or NoOpCastService.
 */
package app.analytics2

import android.content.Context
import app.account.AccountService2
import app.ads.AdsComponent
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.language.ShellScreen
import app.location.LocationService
import app.player.auth.QuickPlayAuthProvider
import playservices.PlayServicesChecker
import app.purchase.PurchaseStore
import app.service2.CoroutineServiceHolder
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal fun createModule(isSupported: Boolean): Module =
    module {
        factory {
            createAnalyticsBuilder(this, it)
        }

        single {
            createCastService(isSupported, this, it)
        }
    }

/**
 * Builds the analytics builder from the Context and AccountService2 that the calling scope
 * resolves.
 */
private fun createAnalyticsBuilder(factory: Scope, params: ParametersHolder): AnalyticsEventBuilder =
    AnalyticsEventBuilder(
        factory.get<Context>(),
        factory.get<AccountService2>()
    )

private fun createCastService(
    isSupported: Boolean, single: Scope, params: ParametersHolder
): CastService2 = if (isSupported) {
    CastService(
        single.get<Context>(),
        single.get<ConfigServiceContract>(),
        single.get<PlayServicesChecker>(),
        single.get<AccountService2>(),
        single.get<ShellScreen>(),
        single.get<QuickPlayAuthProvider>(),
        single.get<AdsComponent>(),
        single.get<PurchaseStore>(),
        single.get<AppDispatchers>(),
        single.get<CoroutineServiceHolder>(),
        single.get<AnalyticsEventBuilder>(),
        single.get<LocationService>(),
    )
} else {
    NoOpCastService(single.get<CoroutineServiceHolder>())
}
