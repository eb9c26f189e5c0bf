/*
 * Derives service addresses, tokens and ad settings from the environment held by DebugManager and
 * from backendUrl. It also builds OkHttp requests for the profile and zone lookup services. The
 * instance getters read debugManager on each access and cache nothing, so a change in the debug
 * panel shows at the next read. The companion's request builders need no instance and take the
 * user and provider ids from PrefUtils at call time.
 */
package com.pelveria.msggo.managers

import android.content.Context
import com.pelveria.msggo.utils.PrefUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The service addresses and keys of the environment chosen in the debug panel, and the requests
 * of the profile and zone services. Every host is the setting `msggo.backend` (a system property).
 */
class EnvironmentManager(private val debugManager: DebugManager) {

    val environmentValue: DebugManager.Environment
        get() = debugManager.environment

    /**
     * The enum name lowercased: an entry named QA would give qa, making mixpanelToken msggo-qa.
     */
    private val environmentPath: String
        get() = environmentValue.name.lowercase()

    val mixpanelToken: String
        get() = "msggo-$environmentPath"

    val adobeRequesterUrl: String
        get() = "$backendUrl/adobe-pass/"

    val adobeSoftwareStatement: String
        get() = "msggo-android"

    val adobeConcurrencyUrl: String
        get() = "$backendUrl/concurrency/"

    val fwNetworkId: Int
        get() = if (debugManager.isFreeWheelAdsStagingEnabled) FW_NETWORK_ID_STAGING else FW_NETWORK_ID

    fun getFwAdsUrl(): String = "$backendUrl/freewheel"

    /**
     * The ad unit of a page, narrowed to a team where the page belongs to one.
     */
    fun getAdUnitIdUrl(context: Context, page: String, team: String?): String {
        val unit = "$backendUrl/msggo/ads/$environmentPath/$page"
        // Only spaces become underscores before lowercasing. Page home with team New York gives
        // .../ads/<env>/home/new_york, while a null or empty team stops at the page.
        return if (team.isNullOrEmpty()) unit else "$unit/${team.replace(" ", "_").lowercase()}"
    }

    fun getModuleStatsUrl(team: String, league: String, userId: String): String = moduleUrl("stats", team, league, userId)

    fun getModulePickEmUrl(team: String, league: String, userId: String): String = moduleUrl("pickem", team, league, userId)

    fun getModuleTriviaUrl(team: String, league: String, userId: String): String = moduleUrl("trivia", team, league, userId)

    fun getModuleAddShirtUrl(team: String, league: String, userId: String): String = moduleUrl("shirt", team, league, userId)

    /**
     * addQueryParameter percent-encodes values, so team New York is sent as team=New%20York.
     * toHttpUrl throws IllegalArgumentException if backendUrl is not an http or https URL.
     */
    private fun moduleUrl(module: String, team: String, league: String, userId: String): String =
        "$backendUrl/msggo/modules/$module".toHttpUrl().newBuilder()
            .addQueryParameter("team", team)
            .addQueryParameter("league", league)
            .addQueryParameter("user", userId)
            .build().toString()

    fun isGeoblockEnabled(): Boolean = debugManager.isGeoblockEnabled

    fun useAdobeStaging(): Boolean = debugManager.isAdobeStagingEnabled

    companion object {
        private const val FW_NETWORK_ID = 386_345
        private const val FW_NETWORK_ID_STAGING = 42_015
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** Base URL of every service the app calls. */
        @JvmStatic
        val backendUrl: String
            get() = System.getProperty("msggo.backend", "https://localhost:8443").trimEnd('/')

        /**
         * Sends a GET to userEndpoint/<user id>. getUpdateProfileRequest sends its PUT to the same
         * URL, while the create request POSTs to userEndpoint itself.
         */
        @JvmStatic
        fun getFetchProfileRequest(context: Context, userEndpoint: String): Request =
            Request.Builder().url(profileUrl(userEndpoint, PrefUtils.getUserId(context))).get().build()

        @JvmStatic
        fun getCreateProfileRequest(context: Context, userEndpoint: String, email: String?, teams: List<String>?): Request =
            Request.Builder().url(userEndpoint).post(profileBody(context, email, teams)).build()

        @JvmStatic
        fun getUpdateProfileRequest(context: Context, userEndpoint: String, email: String?, teams: List<String>?): Request =
            Request.Builder().url(profileUrl(userEndpoint, PrefUtils.getUserId(context)))
                .put(profileBody(context, email, teams)).build()

        @JvmStatic
        fun getZoneLookupRequest(zoneLookupEndpoint: String, zip: String, mvpdId: String, adobeStaging: Boolean): Request =
            Request.Builder().url(
                zoneLookupEndpoint.toHttpUrl().newBuilder()
                    .addQueryParameter("zip", zip)
                    .addQueryParameter("mvpd", mvpdId)
                    .addQueryParameter("staging", adobeStaging.toString())
                    .build()
            ).get().build()

        /**
         * A null id adds an empty segment, giving a trailing slash. An endpoint that already ends
         * in a slash has that empty segment replaced, so .../users/ plus abc gives .../users/abc,
         * not .../users//abc.
         */
        private fun profileUrl(userEndpoint: String, adobeId: String?) =
            userEndpoint.toHttpUrl().newBuilder().addPathSegment(adobeId ?: "").build()

        /**
         * A null email is written as an explicit JSON null and null teams as an empty array.
         * org.json's put drops the key when the value is null, so a null user or provider id from
         * PrefUtils leaves adobe_id or mvpd_id out of the body.
         */
        private fun profileBody(context: Context, email: String?, teams: List<String>?) = JSONObject()
            .put("adobe_id", PrefUtils.getUserId(context))
            .put("mvpd_id", PrefUtils.getSelectedMvpdId(context))
            .put("email", email ?: JSONObject.NULL)
            .put("favorite_teams", JSONArray(teams ?: emptyList<String>()))
            .toString().toRequestBody(JSON)
    }
}
