package com.ixletor.vstb7.cast

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger
import com.squareup.moshi.JsonClass

/**
 * Tag given to defaultCastLogger; filter Cast library log output by it.
 */
const val CAST_TAG = "FL_CAST"

/**
 * Default logger of the Cast library, tagged with [CAST_TAG].
 */
val defaultCastLogger: Logger by lazy {
    // Built on first access rather than at load, so FoundationFactory's platform factory must be
    // ready by the first log call. Every message is prefixed with call-site info.
    FoundationFactory.defaultPlatformFactory().loggerWith {
        tag(CAST_TAG)
        prefixCallSiteInfo(true)
        maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
    }
}

/**
 * Holds the data types exchanged with the Cast receiver.
 */
object CastManager {

    /**
     * Information about a platform client application.
     */
    @JsonClass(generateAdapter = true)
    data class PlatformClientData(

        /**
         * The application name.
         */
        val name: String,

        /**
         * The application id;
         */
        val id: String
    )

    /**
     * User-related context data.
     */
    @JsonClass(generateAdapter = true)
    data class UserContext(

        /**
         * The auth token of the user currently in context.
         */
        val userAuthToken: String,

        /**
         * The [PlatformClientData] currently in context.
         */
        val platformClient: PlatformClientData,

        /**
         * The [PlatformClientData] from the platform proxy.
         */
        val platformProxyClient: PlatformClientData
    )
}
