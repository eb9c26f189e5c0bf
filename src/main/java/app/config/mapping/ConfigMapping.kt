/*
 * Converts the environment ConfigDto received from the network into the app's Config model. Absent
 * values are replaced with fixed defaults, and raw millisecond or second counts become Durations
 * where the model asks for them. toConfig is the only public entry point. It builds each nested
 * section inline, hands the migration block to toMigration, which calls toMigrationConfig once per
 * flow, and hands the hero promotions to toPromotionDestinations. These functions hold no state of
 * their own, so they can be called repeatedly and in any order.
 */
package app.config.mapping

import app.billing.PackageType
import app.flow.FlowEvent
import app.image.ImageType
import com.velnevan.microservice_network.dto.environment.ConfigDto
import com.velnevan.microservice_network.dto.environment.PromotionDestinationDto
import com.velnevan.microservice_network.dto.environment.migration.MigrationConfigDto
import com.velnevan.microservice_network.dto.environment.migration.MigrationDto
import com.velnevan.model.config.AppVersion
import com.velnevan.model.config.Config
import com.velnevan.model.config.ConvivaConfig
import com.velnevan.model.config.HeroConfig
import com.velnevan.model.config.PasswordPolicy
import com.velnevan.model.config.PlayerConfiguration
import com.velnevan.model.config.PromotionDestination
import com.velnevan.model.config.UpsellMessage
import com.velnevan.model.config.migration.Migration
import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.location.DebugLocation
import com.velnevan.model.teamselector.Team
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Most nullable DTO fields are either defaulted or carried through as null, so a sparse response
 * still yields a full Config. playerConfiguration and heroConfig are read here without a null
 * check.
 */
fun ConfigDto.toConfig(): Config {
    // Absent strings become empty through orEmpty, and absent numbers and flags take fixed
    // fallbacks. Timing fields are handled in two ways. Some stay as Long milliseconds: a null
    // tokenRefreshIntervalMs gives 5 minutes, that is 300000. Others become Durations: a null
    // liveWebViewRefreshIntervalMs gives 300000 ms, which equals 5 minutes, and a null
    // ssaiAdMetadataErrorThresholdInSeconds gives 5 minutes although its unit is seconds.
    // shouldBlockCouchRightsError, shouldBlockLocationError and restrictToSubscriptionsOnly
    // default to true, while the other flags default to false and carouselItemsLimit to 0.
    return Config(
        ralnevo = Config.Ralnevo(
            baseUrl = ralnevoBaseUrl.orEmpty(),
            apiKey = apiKey.orEmpty(),
            channelPartnerId = channelPartnerId.orEmpty(),
            tokenRefreshIntervalInMillis = tokenRefreshIntervalMs ?: 5.minutes.inWholeMilliseconds,
            accountRoleVip = accountRoleVip.orEmpty(),
            accountRoleQa = accountRoleQa.orEmpty()
        ),
        quickPlay = Config.Quickplay(
            storefrontBaseUrl = storefrontBaseUrl.orEmpty(),
            dataStoreBaseUrl = dataStoreBaseUrl.orEmpty(),
            catalogBaseUrl = catalogBaseUrl.orEmpty(),
            checkRedeemBaseUrl = checkRedeemBaseUrl.orEmpty(),
            platformAuthBaseUrl = platformAuthBaseUrl.orEmpty(),
            contentAuthBaseUrl = contentAuthBaseUrl.orEmpty(),
            deviceRegistrationBaseUrl = deviceRegistrationBaseUrl.orEmpty(),
            imageResizeBaseUrl = imageResizeBaseUrl.orEmpty(),
            imageMaxWidthPx = imageMaxWidthPx ?: 4000,
            licenseRefreshBaseUrl = licenseRefreshBaseUrl.orEmpty(),
            locationBaseUrl = locationBaseUrl.orEmpty(),
            clientId = clientId.orEmpty(),
            clientSecret = clientSecret.orEmpty(),
            xClientIds = xClientIds.orEmpty(),
            priteNixId = priteNixId.orEmpty(),
            priteNixFireTvId = priteNixFireTvId.orEmpty(),
            priteNixUrl = priteNixUrl.orEmpty(),
            isHeartbeatRequired = isHeartbeatRequired ?: false,
            heartbeatBaseUrl = heartbeatBaseUrl.orEmpty(),
            heartbeatMaxAllowedFailures = heartbeatMaxAllowedFailures ?: 2,
            heartbeatSyncIntervalInMillis = heartbeatSyncIntervalInMillis
                ?: 60.seconds.inWholeMilliseconds,
            streamConcurrencyBaseUrl = streamConcurrencyBaseUrl.orEmpty(),
            ssaiPrefix = ssaiPrefix.orEmpty(),
            ssaiAdMetadataRefreshInterval = ssaiAdMetadataRefreshIntervalInSeconds?.seconds
                ?: 3.seconds,
            ssaiAdMetadataErrorThreshold = ssaiAdMetadataErrorThresholdInSeconds?.toDuration(
                DurationUnit.SECONDS
            ) ?: 5.toDuration(DurationUnit.MINUTES),
            isCompanionAdsEnabled = isCompanionAdsEnabled ?: false,
            isCompanionAdsClickabilityEnabled = isCompanionAdsClickabilityEnabled ?: false,
            contentPageSizeLimit = contentPageSizeLimit ?: 10,
            freeSubscriptionName = freeSubscriptionName.orEmpty(),
            vcid2Source = with(Config.Quickplay.Vcid2Source) { vcid2Source.vcid2SourceFromValue() }
        ),
        adobe = Config.Adobe(
            baseUrl = adobeConfiguration?.endpoint.orEmpty(),
            requestor = adobeConfiguration?.requestor.orEmpty(),
            resource = adobeConfiguration?.resource.orEmpty()
        ),
        web = Config.Web(
            faqUrl = faqUrl.orEmpty(),
            privacyPolicyUrl = privacyPolicyUrl.orEmpty(),
            termsOfUseUrl = termsOfUseUrl.orEmpty(),
            subscriptionAgreementUrl = subscriptionAgreementUrl.orEmpty(),
            liveWebViewRefreshInterval = liveWebViewRefreshIntervalMs?.toDuration(DurationUnit.MILLISECONDS)
                ?: 300000L.toDuration(DurationUnit.MILLISECONDS),
            passwordEditUrl = editPasswordUrl.orEmpty(),
            oddsWebUrl = oddsWebViewURL.orEmpty(),
            noticeToCaResidentsUrl = noticeToCaResidentsUrl.orEmpty(),
            yourPrivacyChoicesUrl = yourPrivacyChoicesUrl.orEmpty(),
            cancelSubscriptionFaq = cancelSubscriptionFAQ.orEmpty(),
            tveInfoFaq = tveInfoFAQ.orEmpty(),
            accountManagementUrl = accountManagementUrl.orEmpty(),
            tveWebRegistration = tveWebRegistration.orEmpty()
        ),
        teams = teams?.map {
            // Each team entry is mapped field by field with empty-string fallbacks, and the DTO's
            // team field becomes the title. A null teams list yields an empty list rather than
            // null.
            Team(
                id = it.id.orEmpty(),
                title = it.team.orEmpty(),
                imageUrl = it.imageUrl.orEmpty()
            )
        }.orEmpty(),
        passwordPolicy = passwordPolicy?.let {
            // A missing field takes its value from PasswordPolicy.Empty, and a missing policy is
            // PasswordPolicy.Empty itself, so partial and absent policies share the same defaults.
            PasswordPolicy(
                lowercaseRequired = it.lowercaseRequired ?: PasswordPolicy.Empty.lowercaseRequired,
                uppercaseRequired = it.uppercaseRequired ?: PasswordPolicy.Empty.uppercaseRequired,
                digitsRequired = it.digitsRequired ?: PasswordPolicy.Empty.digitsRequired,
                regex = it.regex ?: PasswordPolicy.Empty.regex,
                minimumLength = it.minimumLength ?: PasswordPolicy.Empty.minimumLength
            )
        } ?: PasswordPolicy.Empty,
        allowedCountries = allowedCountries.orEmpty(),
        emailSupport = emailSupport.orEmpty(),
        playerSecurityOptionalChecks = playerSecurityOptionalChecks.orEmpty(),
        playbackLocationCacheDurationInMillis = playbackLocationCacheDurationInMillis?.milliseconds
            ?: 60.minutes,
        mainBannerIntervalDuration = mainBannerIntervalMs?.toDuration(DurationUnit.MILLISECONDS)
            ?: 5.toDuration(DurationUnit.SECONDS),
        outOfMarketZone = outOfMarketZone.orEmpty(),
        purchaseForbiddenZones = purchaseForbiddenZones.orEmpty(),
        shouldBlockCouchRightsError = shouldBlockCouchRightsError ?: true,
        shouldBlockLocationError = shouldBlockLocationError ?: true,
        tveAuthorizationEndpoint = tveAuthorizationEndpoint.orEmpty(),
        androidMinimumAppVersion = AppVersion.from(androidMinimumAppVersion),
        castKeyArtFallbackImageUrl = castKeyArtFallbackImageUrl.orEmpty(),
        debugLocations = debugLocations?.map {
            // Latitude and longitude stay strings and pass through orEmpty without numeric
            // parsing, so a missing coordinate becomes an empty string. A null list becomes an
            // empty one.
            DebugLocation(
                displayName = it.displayName.orEmpty(),
                zone = it.zone.orEmpty(),
                latitude = it.latitude.orEmpty(),
                longitude = it.longitude.orEmpty()
            )
        }.orEmpty(),
        staticImageBaseUrl = staticImageBaseUrl.orEmpty(),
        refreshContentTimePeriod = refreshContentTimePeriodInMillis?.milliseconds
            ?: 2.minutes,
        carouselItemsLimit = carouselItemsLimit ?: 0,
        waitForTveAuthIntervalInMillis = waitForTveAuthIntervalInMillis?.toDuration(DurationUnit.MILLISECONDS)
            ?: 10.toDuration(DurationUnit.SECONDS),
        gpsTimeoutDuration = gpsTimeoutInMillis?.toDuration(DurationUnit.MILLISECONDS)
            ?: 40.toDuration(DurationUnit.SECONDS),
        subscriptionPackageBestValueTag = subscriptionPackageBestValueTag.orEmpty(),
        allowInAppDuringAlerts = allowInAppDuringAlerts ?: false,
        allowInAppDuringSplash = allowInAppDuringSplash ?: false,
        epgRetryOnErrorDuration = epgRetryOnErrorDurationInMillis?.toDuration(DurationUnit.MILLISECONDS)
            ?: 5.toDuration(DurationUnit.MINUTES),
        restrictToSubscriptionsOnly = restrictToSubscriptionsOnly ?: true,
        upsellMessage = upsellMessageConfiguration?.let {
            // Unlike most sections, a missing upsell configuration leaves upsellMessage null
            // instead of building a defaulted object. The preselected package is resolved in
            // PackageType's companion scope from ctaAction's preselectedOption, and a null
            // ctaAction hands a null receiver to packageTypeFromValue.
            UpsellMessage(
                preselected = with(PackageType) { it.ctaAction?.preselectedOption.packageTypeFromValue() },
                title = it.title.orEmpty(),
                description = it.description.orEmpty(),
                ctaLabel = it.ctaLabel.orEmpty(),
                continueLabel = it.ctaContinueLabel.orEmpty()
            )
        },
        convivaConfig = convivaConfig?.let {
            // A missing Conviva section also stays null. Inside it only key is defaulted, while
            // touchstoneUrl and both enabled flags pass through unchanged, with
            // ecoIntegrationIsEnabled stored as isEcoEnabled.
            ConvivaConfig(
                key = it.key.orEmpty(),
                touchstoneUrl = it.touchstoneUrl,
                isEnabled = it.isEnabled,
                isEcoEnabled = it.ecoIntegrationIsEnabled
            )
        },
        playerConfiguration = PlayerConfiguration(
            liveEventEndGracePeriod = playerConfiguration.liveEventEndGracePeriodSeconds?.let {
                // The grace period is the only player value converted here: seconds become a
                // Duration, so 30 gives 30s, and null stays null. The other player fields are
                // copied as given, except that a null restartComponentErrorCodes becomes empty.
                it.toDuration(DurationUnit.SECONDS)
            },
            controlsDisplayTimeInMillis = playerConfiguration.controlsDisplayTimeInMillis,
            seekIntervalInMillis = playerConfiguration.seekIntervalInMillis,
            loadableRetryCount = playerConfiguration.loadableRetryCount,
            bufferDurationAfterRebufferInMillis = playerConfiguration.bufferDurationAfterRebufferInMillis,
            bufferMaxInMillis = playerConfiguration.bufferMaxInMillis,
            bufferMinInMillis = playerConfiguration.bufferMinInMillis,
            bufferForPlaybackInMillis = playerConfiguration.bufferForPlaybackInMillis,
            bufferTimeoutInMillis = playerConfiguration.bufferTimeoutInMillis,
            readTimeoutInMillis = playerConfiguration.readTimeoutInMillis,
            connectTimeoutInMillis = playerConfiguration.connectTimeoutInMillis,
            restartComponentErrorCodes = playerConfiguration.restartComponentErrorCodes.orEmpty(),
            restartAttempts = playerConfiguration.restartAttempts
        ),
        heroConfig = HeroConfig(
            promotionsDestination = this.heroConfig.promotionsDestination.toPromotionDestinations()
        ),
        migration = migration?.toMigration()
    )
}

/**
 * Each of the three flows is mapped only when present. Each is tagged with the FlowEvent that
 * matches its slot, so the type on every MigrationConfig records which slot it was read from.
 */
private fun MigrationDto.toMigration(): Migration = Migration(
    blockPurchase = blockPurchase?.toMigrationConfig(FlowEvent.BLOCK_PURCHASE),
    appStart = appStart?.toMigrationConfig(FlowEvent.APP_START),
    blockRegistration = blockRegistration?.toMigrationConfig(FlowEvent.BLOCK_REGISTRATION)
)

/**
 * Only the top margins, imageType, showAlways and showInterval get defaults, and every other field
 * is copied as is. Margins fall back to 0 and imageType to ImageType.Poster's value. showInterval
 * converts milliseconds to a Duration, so 3600000 gives 1h, and a null gives 24 hours.
 */
private fun MigrationConfigDto.toMigrationConfig(type: FlowEvent): MigrationConfig =
    MigrationConfig(
        isEnabled = isEnabled,
        type = type,
        topMarginMobile = mobileMinTopMargin ?: 0,
        topMarginDefault = defaultMinTopMargin ?: 0,
        url = url,
        urlQrCode = urlQrCode,
        qrText = qrText,
        urlQrText = urlQrText,
        title = title,
        description = description,
        faqText = faqText,
        faqUrl = faqUrl,
        faqUrlText = faqUrlText,
        usePng = usePng,
        imageId = imageId,
        imageProportionDefault = imageProportionDefault,
        imageProportionMobile = imageProportionMobile,
        imageType = imageType ?: ImageType.Poster.value,
        closeBtnText = closeBtnText,
        goToUrlText = goToUrlText,
        showAlways = showAlways ?: false,
        showInterval = showIntervalInMillis?.milliseconds
            ?: 24.hours
    )

// Destinations without a usable id are skipped.
private fun List<PromotionDestinationDto>?.toPromotionDestinations(): List<PromotionDestination> =
    this?.mapNotNull { dto ->
        val id = dto.id
        // A null destinations list returns an empty list through the elvis fallback below.
        val destination = dto.destination
        // Only id is checked, so destination and btnName are kept even when null or blank.
        val btnName = dto.btnName
        // isNullOrBlank rejects null, empty and whitespace-only ids such as "  ", and mapNotNull
        // drops the null returned for them.
        if (!id.isNullOrBlank()) {
            // In this branch id is smart-cast to a non-null String through isNullOrBlank's
            // contract.
            PromotionDestination(id, destination, btnName)
        } else {
            null
        }
    } ?: emptyList()
