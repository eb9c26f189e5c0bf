/*
 * Contract for mutable debug settings: the selected backend environment, plus toggles that switch
 * individual services between production, staging and auth variants, with geoblocking on by
 * default.
 */
package com.pelveria.msggo.managers

interface DebugManager {

    enum class Environment {
        DEVELOPMENT, STAGING, PRODUCTION
    }

    var environment: Environment

    var isGarlavoProductionEnabled: Boolean

    var isGeoblockEnabled: Boolean // Enabled by default

    var isAdobeStagingEnabled: Boolean

    var isAdobeAuthEnabled: Boolean

    var isGoogleAdsStagingEnabled: Boolean

    var isFreeWheelAdsStagingEnabled: Boolean

    companion object {
        const val GEOBLOCK_ENABLED_DEFAULT = true
    }
}
