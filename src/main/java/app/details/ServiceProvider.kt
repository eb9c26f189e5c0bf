package app.details

import app.service2.ServiceContext

/**
 * [ServiceProvider] is a specialized interface that extends [ServiceContext].
 * It inherits the default service dispatcher and service scope of [ServiceContext].
 */
interface ServiceProvider : ServiceContext
