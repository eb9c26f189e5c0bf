/*
 * Describes an environment configuration payload that kotlinx.serialization decodes: service base
 * URLs, client credentials, timing intervals, feature switches, help and legal links, and nested
 * configuration objects. Data flows one way, from serialized text into an immutable ConfigDto, and
 * the nested DTOs and MigrationDto are decoded in the same pass. There is no shared state and no
 * required order of calls. Consumers read the properties directly and must handle nulls
 * themselves.
 */
package com.velnevan.microservice_network.dto.environment

import com.velnevan.microservice_network.dto.environment.migration.MigrationDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except playerConfiguration has a default, so a payload that lacks any other key
 * still decodes and leaves that property null. A payload without playerConfiguration fails to
 * decode with a serialization exception. heroConfig is the only defaulted property that is not
 * nullable: an absent key yields a new HeroConfigDto() built from its own defaults, so readers
 * need no null check. The two account-role properties are read from the keys accountRoleVIP and
 * accountRoleQA because of their SerialName annotations, so renaming those properties leaves the
 * wire format unchanged.
 */
@Serializable
data class ConfigDto(
    val ralnevoBaseUrl: String? = null,
    val storefrontBaseUrl: String? = null,
    val dataStoreBaseUrl: String? = null,
    val catalogBaseUrl: String? = null,
    val checkRedeemBaseUrl: String? = null,
    val platformAuthBaseUrl: String? = null,
    val contentAuthBaseUrl: String? = null,
    val deviceRegistrationBaseUrl: String? = null,
    val imageResizeBaseUrl: String? = null,
    val imageMaxWidthPx: Int? = null,
    val staticImageBaseUrl: String? = null,
    val licenseRefreshBaseUrl: String? = null,
    val locationBaseUrl: String? = null,
    val clientId: String? = null,
    val clientSecret: String? = null,
    val xClientIds: Map<String, String>? = null,
    val apiKey: String? = null,
    val channelPartnerId: String? = null,
    val tokenRefreshIntervalMs: Long? = null,
    val faqUrl: String? = null,
    val privacyPolicyUrl: String? = null,
    val termsOfUseUrl: String? = null,
    val subscriptionAgreementUrl: String? = null,
    val editPasswordUrl: String? = null,
    val priteNixId: String? = null,
    val priteNixFireTvId: String? = null,
    val priteNixUrl: String? = null,
    val teams: List<TeamDto>? = null,
    val passwordPolicy: PasswordPolicyDto? = null,
    val allowedCountries: List<String>? = null,
    val emailSupport: String? = null,
    val liveWebViewRefreshIntervalMs: Long? = null,
    val oddsWebViewURL: String? = null,
    val yourPrivacyChoicesUrl: String? = null,
    val cancelSubscriptionFAQ: String? = null,
    val tveInfoFAQ: String? = null,
    val noticeToCaResidentsUrl: String? = null,
    val isHeartbeatRequired: Boolean? = null,
    val heartbeatBaseUrl: String? = null,
    val heartbeatMaxAllowedFailures: Int? = null,
    val heartbeatSyncIntervalInMillis: Long? = null,
    val streamConcurrencyBaseUrl: String? = null,
    val playerSecurityOptionalChecks: List<Int>? = null,
    val playbackLocationCacheDurationInMillis: Long? = null,
    val mainBannerIntervalMs: Long? = null,
    val outOfMarketZone: String? = null,
    val purchaseForbiddenZones: List<String>? = null,
    val shouldBlockLocationError: Boolean? = null,
    val shouldBlockCouchRightsError: Boolean? = null,
    val ssaiPrefix: String? = null,
    @SerialName("accountRoleVIP") val accountRoleVip: String? = null,
    @SerialName("accountRoleQA") val accountRoleQa: String? = null,

    val tveAuthorizationEndpoint: String? = null,
    val adobeConfiguration: AdobeDto? = null,
    val androidMinimumAppVersion: String? = null,
    val castKeyArtFallbackImageUrl: String? = null,
    val debugLocations: List<DebugLocationDto>? = null,
    val refreshContentTimePeriodInMillis: Long? = null,
    val epgRetryOnErrorDurationInMillis: Long? = null,
    val carouselItemsLimit: Int? = null,
    val accountManagementUrl: String? = null,
    val tveWebRegistration: String? = null,
    val waitForTveAuthIntervalInMillis: Long? = null,
    val gpsTimeoutInMillis: Long? = null,
    val ssaiAdMetadataRefreshIntervalInSeconds: Long? = null,
    val ssaiAdMetadataErrorThresholdInSeconds: Long? = null,
    val isCompanionAdsEnabled: Boolean? = null,
    val isCompanionAdsClickabilityEnabled: Boolean? = null,
    val subscriptionPackageBestValueTag: String? = null,
    val contentPageSizeLimit: Int? = null,
    val freeSubscriptionName: String? = null,
    val allowInAppDuringAlerts: Boolean? = null,
    val allowInAppDuringSplash: Boolean? = null,
    val vcid2Source: String? = null,
    val upsellMessageConfiguration: UpsellMessageDto? = null,
    val convivaConfig: ConvivaConfigDto? = null,
    val playerConfiguration: PlayerConfigurationDto,
    val heroConfig: HeroConfigDto = HeroConfigDto(),
    val migration: MigrationDto? = null,
    val restrictToSubscriptionsOnly: Boolean? = null
)
