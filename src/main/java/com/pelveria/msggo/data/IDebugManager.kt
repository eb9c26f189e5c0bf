/*
 * Backs each debug setting with one shared-preferences key, reading it with a per-setting default
 * and writing it through edit, so a setting that was never written reports its default.
 */
package com.pelveria.msggo.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.pelveria.msggo.managers.DebugManager

/**
 * The debug panel's settings, kept in the app's shared preferences.
 */
class IDebugManager(private val preferences: SharedPreferences) : DebugManager {

    /**
     * Stores the enum's name. When no value is stored, the getter returns PRODUCTION; a stored
     * name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    override var environment: DebugManager.Environment
        get() = DebugManager.Environment.valueOf(
            preferences.getString(KEY_ENVIRONMENT, null) ?: DebugManager.Environment.PRODUCTION.name
        )
        set(value) = preferences.edit { putString(KEY_ENVIRONMENT, value.name) }

    /**
     * Defaults to true when unset, and so does isAdobeAuthEnabled; geoblock takes DebugManager's
     * default, and the three staging flags default to false.
     */
    override var isGarlavoProductionEnabled: Boolean
        get() = preferences.getBoolean(KEY_GARLAVO_PRODUCTION, true)
        set(value) = preferences.edit { putBoolean(KEY_GARLAVO_PRODUCTION, value) }

    override var isGeoblockEnabled: Boolean
        get() = preferences.getBoolean(KEY_GEOBLOCK, DebugManager.GEOBLOCK_ENABLED_DEFAULT)
        set(value) = preferences.edit { putBoolean(KEY_GEOBLOCK, value) }

    override var isAdobeStagingEnabled: Boolean
        get() = preferences.getBoolean(KEY_ADOBE_STAGING, false)
        set(value) = preferences.edit { putBoolean(KEY_ADOBE_STAGING, value) }

    override var isAdobeAuthEnabled: Boolean
        get() = preferences.getBoolean(KEY_ADOBE_AUTH, true)
        set(value) = preferences.edit { putBoolean(KEY_ADOBE_AUTH, value) }

    /**
     * edit applies the change in memory at once and writes it to disk in the background, so a read
     * right after a set already sees the new value.
     */
    override var isGoogleAdsStagingEnabled: Boolean
        get() = preferences.getBoolean(KEY_GOOGLE_ADS_STAGING, false)
        set(value) = preferences.edit { putBoolean(KEY_GOOGLE_ADS_STAGING, value) }

    override var isFreeWheelAdsStagingEnabled: Boolean
        get() = preferences.getBoolean(KEY_FREEWHEEL_STAGING, false)
        set(value) = preferences.edit { putBoolean(KEY_FREEWHEEL_STAGING, value) }

    companion object {
        /**
         * Renaming a key leaves the old stored values unread, and the getter then falls back to
         * its default.
         */
        private const val KEY_ENVIRONMENT = "debug_environment"
        private const val KEY_GARLAVO_PRODUCTION = "debug_garlavo_production"
        private const val KEY_GEOBLOCK = "debug_geoblock_enabled"
        private const val KEY_ADOBE_STAGING = "debug_adobe_staging"
        private const val KEY_ADOBE_AUTH = "debug_adobe_auth"
        private const val KEY_GOOGLE_ADS_STAGING = "debug_google_ads_staging"
        private const val KEY_FREEWHEEL_STAGING = "debug_freewheel_staging"
    }
}
