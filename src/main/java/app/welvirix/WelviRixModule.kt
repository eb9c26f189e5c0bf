package app.welvirix

import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.location.LocationService
import app.navigation2.NavigationService

val module: rgh.dl.a = rgh.il.b.b {
    // Factory definition for WelviRixViewModel
    val definition: rgh.hl.a.(rgh.el.a) -> WelviRixViewModel = {
        WelviRixViewModel(
            configService = e(ConfigServiceContract::class, null, null),
            locationService = e(LocationService::class, null, null),
            navigationService = e(NavigationService::class, null, null),
            dispatchers = e(AppDispatchers::class, null, null)
        )
    }
    // Registered with the Factory kind and no extra bound types.
    val instanceFactory = rgh.bl.a(
        rgh.Zk.a(
            rgh.gl.c.e.a(),
            WelviRixViewModel::class,
            null,
            definition,
            rgh.Zk.d.Factory,
            emptyList()
        )
    )
    f(instanceFactory)
    rgh.Zk.e(this, instanceFactory)
}
