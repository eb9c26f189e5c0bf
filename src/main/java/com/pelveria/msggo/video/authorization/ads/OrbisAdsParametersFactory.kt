/*
 * Builds the ad-targeting parameters for a playback request from AdsParams. create gathers raw
 * values and drops the null ones. It then prefixes every key with "ads." and URL-encodes every
 * value. getProf and getCsid choose their format templates from the Chromecast flag and the
 * resource type, and getCsid also uses the device type. Each call draws a fresh value from the
 * injected UuidGenerator for the vprn entry, so two calls with the same AdsParams differ in that
 * entry.
 */
package com.pelveria.msggo.video.authorization.ads

import com.pelveria.msggo.video.authorization.AdsParams
import com.pelveria.msggo.video.authorization.utils.UuidGenerator
import java.net.URLEncoder
import java.util.Locale

internal class OrbisAdsParametersFactory(
    private val uuidGenerator: UuidGenerator
) : AdsParametersFactory {

    /**
     * Keys come out as, for example, "ads.show_id". The prefix is added after null filtering and
     * before encoding, and keys are never encoded, so the key constants must stay URL-safe.
     */
    override fun create(adsParams: AdsParams): Map<String, String> {
        // Build the ads parameters from adsParams; entries with a null value are left out.
        val preEncoded = mapOf(
            VPRN_KEY to uuidGenerator.create(),
            PROF_KEY to getProf(adsParams),
            CSID_KEY to getCsid(adsParams),
            FW_ZIPCODE_KEY to adsParams.zipCode,
            FW_AE_KEY to adsParams.freewheelHash,
            PRIMARY_TEAM_NAME_KEY to adsParams.primaryTeamName,
            SHOW_ID_KEY to adsParams.showId.toString(),
            EPISODE_TYPE_KEY to adsParams.episodeType,
            EXTERNAL_ID_KEY to adsParams.externalId,
            CATEGORY_KEY to adsParams.episodeCategory,
            LIVE_EVENT_KEY to adsParams.isLive.toString().uppercase(Locale.US),
            CAID_KEY to adsParams.episodeCategory,
            FWUID_KEY to adsParams.fwUid
        ).filterValues { it != null } as Map<String, String>
        // Add the "ads." prefix to each key in the map.
        val prefixed = preEncoded.mapKeys { mapEntry -> KEY_PREFIX + mapEntry.key }
        // Encode each value of the map. The keys do not need to be encoded.
        val encoded = prefixed.entries.associate { it.key to encode(it.value) }
        // Return the encoded map.
        return encoded
    }

    /**
     * Picks the Chromecast or Android template and fills its single %s with live or vod; for
     * example, no Chromecast session and a channel resource give "msg_android_ssai_live_isp".
     */
    private fun getProf(adsParams: AdsParams) =
        if (adsParams.hasChromeCastSession) {
            String.format(
                PROF_CHROME_BASE,
                if (adsParams.isChannelResourceType) LIVE else VOD
            )
        } else {
            String.format(
                PROF_BASE,
                if (adsParams.isChannelResourceType) LIVE else VOD
            )
        }

    /**
     * The Android template takes two arguments in order, device then resource type, so a tablet
     * playing VOD gives "msggo_app_android_tablet_vod"; the Chromecast template ignores isTablet.
     */
    private fun getCsid(adsParams: AdsParams) =
        if (adsParams.hasChromeCastSession) {
            String.format(
                CSID_CHROME_BASE,
                if (adsParams.isChannelResourceType) LIVE else VOD
            )
        } else {
            String.format(
                CSID_BASE,
                if (adsParams.isTablet) CSID_TABLET else CSID_PHONE,
                if (adsParams.isChannelResourceType) LIVE else VOD
            )
        }

    /**
     * URLEncoder does form encoding and turns spaces into "+", so the replace rewrites them as
     * "%20", and "New York" becomes "New%20York"; a literal plus in the input is already "%2B" at
     * that point and is left alone.
     */
    private fun encode(value: String): String {
        return URLEncoder.encode(value, Charsets.UTF_8.name())
            .replace("+", "%20")
    }

    companion object {
        private const val KEY_PREFIX = "ads."

        private const val FW_ZIPCODE_KEY = "_fw_zipcode"
        private const val FW_AE_KEY = "_fw_ae"
        private const val PRIMARY_TEAM_NAME_KEY = "primary_team_name"
        private const val SHOW_ID_KEY = "show_id"
        private const val EPISODE_TYPE_KEY = "episode_type"
        private const val EXTERNAL_ID_KEY = "external_id"
        private const val CATEGORY_KEY = "category"
        private const val LIVE_EVENT_KEY = "live_event"
        private const val PROF_KEY = "prof"
        private const val CSID_KEY = "csid"
        private const val VPRN_KEY = "vprn"
        private const val CAID_KEY = "caid"
        private const val FWUID_KEY = "fwuid"

        private const val LIVE = "live"
        private const val VOD = "vod"

        // phone/tablet
        private const val CSID_PHONE = "phone"
        private const val CSID_TABLET = "tablet"
        private const val CSID_BASE = "msggo_app_android_%s_%s"
        private const val CSID_CHROME_BASE = "msggo_app_chromecast_%s"

        // live/vod
        private const val PROF_BASE = "msg_android_ssai_%s_isp"
        private const val PROF_CHROME_BASE =
            "msg_android_chromecast_ssai_%s_isp"
    }
}
