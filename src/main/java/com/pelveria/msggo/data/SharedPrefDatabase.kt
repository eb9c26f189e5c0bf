package com.pelveria.msggo.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Key-value storage backed by the app's SharedPreferences
 */
class SharedPrefDatabase(context: Context) {
    /**
     * The file is named after the app's package and is private to the app.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Retrieves the team name used as a filter
     */
    fun getFilterTeamName(): String = preferences.getString(SELECTED_TEAM_FILTER_NAME, "Show all teams") ?: "Show all teams"

    /**
     * Saves the team name used as a filter
     */
    fun setFilterTeamName(value: String) {
        // core-ktx edit applies asynchronously by default, but later reads in this process already
        // see the new value.
        preferences.edit {
            this.putString(SELECTED_TEAM_FILTER_NAME, value)
        }
    }

    /**
     * Retrieves the certificate endpoint
     */
    fun getCertificateEndpoint(): String = preferences.getString(CERTIFICATE_ENDPOINT, "") ?: ""

    /**
     * Saves the certificate endpoint
     */
    fun setCertificateEndpoint(value: String) {
        preferences.edit {
            this.putString(CERTIFICATE_ENDPOINT, value)
        }
    }

    /**
     * Retrieves the user endpoint
     */
    fun getUserEndpoint(): String = preferences.getString(USER_ENDPOINT, "") ?: ""

    /**
     * Saves the user endpoint
     */
    fun setUserEndpoint(value: String) {
        preferences.edit {
            this.putString(USER_ENDPOINT, value)
        }
    }

    /**
     * Retrieves the endpoint used for zone lookup
     */
    fun getZoneLookupEndpoint(): String = preferences.getString(ZONE_LOOKUP_ENDPOINT, "") ?: ""

    /**
     * Saves the zone lookup endpoint to be used for zone lookups
     */
    fun setZoneLookupEndpoint(value: String) {
        preferences.edit {
            this.putString(ZONE_LOOKUP_ENDPOINT, value)
        }
    }

    companion object {
        private const val SELECTED_TEAM_FILTER_NAME = "filter_team_name"
        /**
         * The endpoint getters return an empty string when nothing has been stored.
         */
        private const val CERTIFICATE_ENDPOINT = "certificate_endpoint"
        private const val USER_ENDPOINT = "user_endpoint"
        /**
         * These key strings are what is stored on disk. Renaming one, including this one without
         * an _endpoint suffix, loses values already saved.
         */
        private const val ZONE_LOOKUP_ENDPOINT = "zone_lookup"
    }
}
