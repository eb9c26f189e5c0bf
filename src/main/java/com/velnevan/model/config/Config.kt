/*
 * Defines an immutable, serializable tree of app settings: a root Config holds nested blocks for
 * backend endpoints and credentials, web links, timing values and feature flags, plus other nested
 * types. The root and each nested block have a placeholder built from blank strings, empty
 * collections, zero values or a few fixed durations. Config.Empty puts those placeholders together
 * into one complete object. Vcid2Source turns a raw string into an enum entry and falls back to a
 * default instead of failing on input it does not recognize.
 */
package com.velnevan.model.config

import com.velnevan.model.config.migration.Migration
import com.velnevan.model.location.DebugLocation
import com.velnevan.model.teamselector.Team
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Serializable through kotlinx.serialization, and no property declares a default value, so every
 * field must come either from the decoded input or from an explicit constructor call such as the
 * one in Empty. Some fields whose names end in InMillis are typed as Duration, so they hold a
 * Duration and not a raw millisecond count.
 */
@Serializable
@Suppress("PropertyName")
data class Config(
    val ralnevo: Ralnevo,
    val quickPlay: Quickplay,
    val adobe: Adobe,
    val web: Web,
    val teams: List<Team>,
    val passwordPolicy: PasswordPolicy,
    val allowedCountries: List<String>,
    val emailSupport: String,
    val playerSecurityOptionalChecks: List<Int>,
    val playbackLocationCacheDurationInMillis: Duration,
    val mainBannerIntervalDuration: Duration,
    val outOfMarketZone: String,
    val purchaseForbiddenZones: List<String>,
    val shouldBlockCouchRightsError: Boolean,
    val shouldBlockLocationError: Boolean,
    val tveAuthorizationEndpoint: String,
    val androidMinimumAppVersion: AppVersion,
    val castKeyArtFallbackImageUrl: String,
    val debugLocations: List<DebugLocation>,
    val staticImageBaseUrl: String,
    val refreshContentTimePeriod: Duration,
    val carouselItemsLimit: Int,
    val waitForTveAuthIntervalInMillis: Duration,
    val gpsTimeoutDuration: Duration,
    val subscriptionPackageBestValueTag: String,
    val allowInAppDuringAlerts: Boolean,
    val allowInAppDuringSplash: Boolean,
    val epgRetryOnErrorDuration: Duration,
    val restrictToSubscriptionsOnly: Boolean,
    val upsellMessage: UpsellMessage?,
    val convivaConfig: ConvivaConfig?,
    val playerConfiguration: PlayerConfiguration,
    val heroConfig: HeroConfig,
    val migration: Migration?,
) {
    /**
     * Holds a base URL, a key, a partner id and two role strings. tokenRefreshIntervalInMillis is
     * a raw Long of milliseconds rather than a Duration, so readers must convert it themselves.
     */
    @Serializable
    data class Ralnevo(
        val baseUrl: String,
        val apiKey: String,
        val channelPartnerId: String,
        val tokenRefreshIntervalInMillis: Long,
        val accountRoleVip: String,
        val accountRoleQa: String,
    ) {
        companion object {
            /**
             * Returns a new instance on each call with every string blank. The refresh interval is
             * 5.minutes.inWholeMilliseconds, which is 300000.
             */
            fun empty() = Ralnevo(
                baseUrl = "",
                apiKey = "",
                channelPartnerId = "",
                tokenRefreshIntervalInMillis = 5.minutes.inWholeMilliseconds,
                accountRoleVip = "",
                accountRoleQa = "",
            )
        }
    }

    /**
     * Groups endpoints, client credentials, heartbeat, ssai, companion ad and paging settings.
     * heartbeatSyncIntervalInMillis is a Long, while the two ssai metadata values are Durations,
     * so the units are handled differently within the same block.
     */
    @Serializable
    data class Quickplay(
        val storefrontBaseUrl: String,
        val dataStoreBaseUrl: String,
        val catalogBaseUrl: String,
        val checkRedeemBaseUrl: String,
        val platformAuthBaseUrl: String,
        val contentAuthBaseUrl: String,
        val deviceRegistrationBaseUrl: String,
        val imageResizeBaseUrl: String,
        val imageMaxWidthPx: Int,
        val licenseRefreshBaseUrl: String,
        val locationBaseUrl: String,
        val clientId: String,
        val clientSecret: String,
        val xClientIds: Map<String, String>,
        val priteNixId: String,
        val priteNixFireTvId: String,
        val priteNixUrl: String,
        val isHeartbeatRequired: Boolean,
        val heartbeatBaseUrl: String,
        val heartbeatSyncIntervalInMillis: Long,
        val heartbeatMaxAllowedFailures: Int,
        val streamConcurrencyBaseUrl: String,
        val ssaiPrefix: String,
        val ssaiAdMetadataRefreshInterval: Duration,
        val ssaiAdMetadataErrorThreshold: Duration,
        val isCompanionAdsEnabled: Boolean,
        val isCompanionAdsClickabilityEnabled: Boolean,
        val contentPageSizeLimit: Int,
        val freeSubscriptionName: String,
        val vcid2Source: Vcid2Source,
    ) {
        companion object {
            /**
             * The placeholder turns heartbeat off and sets both its interval and its allowed
             * failures to -1. Image width and page size are 0. ssai metadata refreshes every 3
             * seconds with a 5-minute error threshold. vcid2Source is APP_UUID, which matches the
             * fallback used by vcid2SourceFromValue.
             */
            fun empty() = Quickplay(
                storefrontBaseUrl = "",
                dataStoreBaseUrl = "",
                catalogBaseUrl = "",
                checkRedeemBaseUrl = "",
                platformAuthBaseUrl = "",
                contentAuthBaseUrl = "",
                deviceRegistrationBaseUrl = "",
                imageResizeBaseUrl = "",
                imageMaxWidthPx = 0,
                licenseRefreshBaseUrl = "",
                locationBaseUrl = "",
                clientId = "",
                clientSecret = "",
                xClientIds = emptyMap(),
                priteNixId = "",
                priteNixFireTvId = "",
                priteNixUrl = "",
                isHeartbeatRequired = false,
                heartbeatBaseUrl = "",
                heartbeatSyncIntervalInMillis = -1,
                heartbeatMaxAllowedFailures = -1,
                streamConcurrencyBaseUrl = "",
                ssaiPrefix = "",
                ssaiAdMetadataRefreshInterval = 3.seconds,
                ssaiAdMetadataErrorThreshold = 5.minutes,
                isCompanionAdsEnabled = false,
                isCompanionAdsClickabilityEnabled = false,
                contentPageSizeLimit = 0,
                freeSubscriptionName = "",
                vcid2Source = Vcid2Source.APP_UUID,
            )
        }

        /**
         * Each entry carries the exact string that vcid2SourceFromValue compares against, so
         * changing a value string changes which inputs resolve to that entry.
         */
        enum class Vcid2Source(val value: String) {
            DEVICE_ID("deviceID"),
            CUSTOMER_ID("customerID"),
            APP_UUID("appUUID"),
            SESSION_UUID("sessionUUID");

            /**
             * Declared as an extension on a nullable String inside the companion, so a call in the
             * form text.vcid2SourceFromValue() needs the companion member in scope, for example
             * through an import of it.
             */
            companion object {
                // Unknown, null or blank values fall back to APP_UUID
                fun String?.vcid2SourceFromValue(): Vcid2Source =
                    if (isNullOrBlank()) {
                        APP_UUID
                    } else {
                        // Matching is exact and case-sensitive. For example, "sessionUUID" gives
                        // SESSION_UUID, but "SessionUUID" or " sessionUUID" with a leading space
                        // is not blank and matches no entry, so it yields APP_UUID.
                        entries.firstOrNull { it.value == this } ?: APP_UUID
                    }
            }
        }
    }

    /**
     * Three plain strings: a base URL, a requestor and a resource. The placeholder leaves all
     * three blank.
     */
    @Serializable
    data class Adobe(
        val baseUrl: String,
        val requestor: String,
        val resource: String,
    ) {
        companion object {
            fun empty() = Adobe(
                baseUrl = "",
                requestor = "",
                resource = "",
            )
        }
    }

    /**
     * Holds web links plus liveWebViewRefreshInterval. oddsWebUrl is the only nullable field in
     * this block, and the placeholder sets it to null, so code that reads it must handle null.
     */
    @Serializable
    data class Web(
        val faqUrl: String,
        val privacyPolicyUrl: String,
        val termsOfUseUrl: String,
        val subscriptionAgreementUrl: String,
        val liveWebViewRefreshInterval: Duration,
        val passwordEditUrl: String,
        val oddsWebUrl: String?,
        val noticeToCaResidentsUrl: String,
        val yourPrivacyChoicesUrl: String,
        val cancelSubscriptionFaq: String,
        val tveInfoFaq: String,
        val accountManagementUrl: String,
        val tveWebRegistration: String,
    ) {
        companion object {
            fun empty() = Web(
                faqUrl = "",
                privacyPolicyUrl = "",
                termsOfUseUrl = "",
                subscriptionAgreementUrl = "",
                liveWebViewRefreshInterval = 0.milliseconds,
                passwordEditUrl = "",
                oddsWebUrl = null,
                noticeToCaResidentsUrl = "",
                yourPrivacyChoicesUrl = "",
                cancelSubscriptionFaq = "",
                tveInfoFaq = "",
                accountManagementUrl = "",
                tveWebRegistration = ""
            )
        }
    }

    companion object {
        /**
         * Built once when the companion is initialized and then shared by every reference, with
         * each nested placeholder created by its empty() call at that moment. Both block flags
         * default to true, refreshContentTimePeriod to 1 minute and epgRetryOnErrorDuration to 5
         * minutes, while most other durations are zero. PlayerConfiguration is built positionally
         * from 13 arguments, so reordering its constructor parameters would shift these values
         * without a compile error wherever the types still line up.
         */
        val Empty = Config(
            ralnevo = Ralnevo.empty(),
            quickPlay = Quickplay.empty(),
            adobe = Adobe.empty(),
            web = Web.empty(),
            teams = emptyList(),
            passwordPolicy = PasswordPolicy.Empty,
            allowedCountries = emptyList(),
            emailSupport = "",
            playerSecurityOptionalChecks = emptyList(),
            playbackLocationCacheDurationInMillis = 0.minutes,
            mainBannerIntervalDuration = 0.seconds,
            outOfMarketZone = "",
            purchaseForbiddenZones = emptyList(),
            shouldBlockCouchRightsError = true,
            shouldBlockLocationError = true,
            tveAuthorizationEndpoint = "",
            androidMinimumAppVersion = AppVersion.ZERO,
            castKeyArtFallbackImageUrl = "",
            debugLocations = emptyList(),
            staticImageBaseUrl = "",
            refreshContentTimePeriod = 1.minutes,
            carouselItemsLimit = 0,
            waitForTveAuthIntervalInMillis = 0.seconds,
            gpsTimeoutDuration = 0.seconds,
            subscriptionPackageBestValueTag = "",
            allowInAppDuringAlerts = false,
            allowInAppDuringSplash = false,
            epgRetryOnErrorDuration = 5.minutes,
            restrictToSubscriptionsOnly = false,
            upsellMessage = null,
            convivaConfig = null,
            playerConfiguration = PlayerConfiguration(null, 0L, 0L, 0, 0, 0, 0, 0, 0L, 0, 0, emptyList(), 0),
            heroConfig = HeroConfig(emptyList()),
            migration = null,
        )
    }
}
