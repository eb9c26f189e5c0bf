/*
 * configUrl is rebuilt at each read, so an environment change in DebugManager shows in the next
 * address. The companion's helpers let a caller check a request for an Authorization header and
 * add the app key when it has none.
 */
package com.pelveria.msggo.utils

import com.pelveria.msggo.managers.DebugManager
import com.pelveria.msggo.managers.EnvironmentManager
import javax.inject.Inject
import okhttp3.Request

/**
 * The config address of the chosen environment, and the app key every service request carries.
 */
class EndpointManager @Inject constructor(private val debugManager: DebugManager) {

    /**
     * For example, an environment named QA gives the backend URL followed by "/msggo/qa/config".
     */
    val configUrl: String
        get() = "${EnvironmentManager.backendUrl}/msggo/${debugManager.environment.name.lowercase()}/config"

    companion object {
        private const val AUTHORIZATION = "Authorization"
        private const val APP_KEY = "Bearer msggo-android"

        @JvmStatic
        fun alreadyHasAuthorizationHeader(request: Request): Boolean = request.header(AUTHORIZATION) != null

        /**
         * header() replaces any Authorization value already set rather than adding a second one.
         * The original request is not modified.
         */
        @JvmStatic
        fun getAuthorizedRequest(request: Request): Request =
            request.newBuilder().header(AUTHORIZATION, APP_KEY).build()
    }
}
