/*
 * Adapts the AccountApi interface onto a set of Koin-injected processor objects, one per remote
 * operation. Most methods build that processor's arguments with createArguments or newArguments
 * and return its process or fetch result without changing it. setConfig must run first: it
 * configures retrofitFactory and stores the Config whose image resize base URL and team list nine
 * catalog methods read. The methods that take only tokens, credentials or environment strings
 * never touch that Config and can run before it is set.
 */
package app.di3

import app.purchase.state.TokenResult as EntitlementsResult
import rgh.activation.ActivationOutcome
import rgh.activation.ActivationResult
import rgh.activation.TveLinkResult
import adobe.processing.AdobeAuthorizeProcessor
import adobe.processing.AdobeTokensAuthzProcessor
import adobe.processing.AuthorizeResult
import adobe.processing.GetAdobeMediaTokenProcessor
import adobe.processing.MediaTokenResult
import adobe.processing.TokensAuthzResult
import adobe.auth.AdobeAuthResult
import adobe.auth.AuthOutcome
import rgh.anonymize.AnonymizeAccountProcessor
import app.network2.AccountApi
import app.auth.model.LoadResult as AnonymizeAccountResult
import app.auth.model.Availability
import app.auth.model.OperationResult
import app.billing.Product as Product2
import app.contact2.GetContactProcessor
import contact.ContactResult
import app.content.ContentItem
import app.content.ContentResult
import app.content.GamesResult
import app.content.ItemsResult
import app.content.ListResult
import app.content.PlaybackType
import app.content.Storefront
import rgh.context.ErrorReporter
import rgh.couchrights.PostAddOrUpdateCouchRightsProcessor
import rgh.couchrights.PostGetCouchRightsProcessor
import device.DeviceType2
import device.StatsTabs
import app.email.EmailRepo
import app.entitlements.RalnevoApiHolder
import app.entitlements.GetEntitlementsProcessor
import app.environment.processor.GetConfigurationProcessor
import app.environment.processor.GetImpressionSponsorLogoProcessor
import app.environment.processor.GetStatsTabsProcessor
import app.environment.processor.GetTranslationsProcessor
import app.ralnevo.processors.AddSubscriptionsProcessor
import app.ralnevo.processors.AddTvodOrderProcessor
import app.ralnevo.processors.AdobeAccessTokenProcessor
import app.ralnevo.processors.ChannelLineupRepo
import app.ralnevo.processors.ConfigAuthService
import app.ralnevo.processors.CreateUserProcessor
import app.ralnevo.processors.ForgotContactPasswordProcessor
import app.ralnevo.processors.LoginResult
import app.ralnevo.processors.LoginService
import app.ralnevo.processors.RefreshTokensProcessor
import rgh.favorites2.AddOrRemoveFavoriteTeamsProcessor
import rgh.favorites2.GetFavoritesProcessor
import app.harmonic.HarmonicApiHolder
import app.harmonic.HarmonicApiWrapper
import rgh.logout.PostLogOutAllDevicesProcessor as LogOutAllDevicesProcessor
import rgh.logout.PostLogOutUserProcessor as LogOutUserProcessor
import app.content.model.PageState
import rgh.ralnevo2.ActiveSubscriptionsProcessor
import rgh.ralnevo2.RalnevoSubscriptionsService
import rgh.ralnevo2.ReactivateSubscriptionProcessor
import app.billing.result.ConfirmationResult
import app.billing.result.PurchaseResult
import app.billing.result.TokenResult
import app.quickplay.db.AccessTokenProvider
import app.quickplay.db.CollectionContainersProcessor
import app.quickplay.db.FetchResult
import app.quickplay.db.GetChannelsProcessor
import app.quickplay.db.GetCollectionContainersProcessor
import app.quickplay.db.GetContentItemProcessor
import app.quickplay.db.GetEpgScheduleProcessor
import app.quickplay.db.GetLiveEpgScheduleProcessor
import app.quickplay.db.GetLiveEventsProcessor
import app.quickplay.db.PostPpvPurchaseTokenProcessor
import app.quickplay.db.StorefrontsProcessor
import app.quickplay.db.TeamsProcessor
import rgh.device.PostGenerateDeviceActivationCodeProcessor as GenerateDeviceActivationCodeProcessor
import rgh.device.PostGetDeviceDetailsProcessor as GetDeviceDetailsProcessor
import rgh.device.PostRegisterDeviceProcessor as RegisterDeviceProcessor
import app.result.Result2
import rgh.network.NetworkModule
import app.service2.CoroutineServiceHolder
import app.entitlement.LoadResult
import app.entitlement.SubscriptionResult
import app.result2.TeamIdsResult as FavoritesResult
import app.result2.Result2 as UpdateFavoritesResult
import app.norrinor.PostDisconnectTveAccountProcessor
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import com.velnevan.model.config.Config
import com.velnevan.model.location.Location
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives serviceProperties to satisfy the AccountApi property, and deviceType and
 * retrofitFactory through its constructor. Every processor comes from Koin through KoinComponent
 * instead. All AccountApi methods here are suspend functions that await a single processor call;
 * none retries, caches or catches exceptions, so failures reach the caller unchanged.
 */
class NetworkServiceImpl(
    override val serviceProperties: CoroutineServiceHolder,
    private val deviceType: DeviceType2,
    private val retrofitFactory: NetworkModule
) : AccountApi, KoinComponent {

    /**
     * Guards setConfig so that only its first successful call configures retrofitFactory and
     * stores config. It is set only after both of those steps finish, so it stays false when
     * configure throws.
     */
    private var initialized = false

    /**
     * Each `by inject()` delegate resolves its processor from Koin on first access rather than at
     * construction. So a missing Koin definition shows up only when the method that uses that
     * field first runs.
     */
    private val storefrontListRepo: StorefrontsProcessor by inject()
    private val localizationRepo: GetTranslationsProcessor by inject()
    private val appConfigRepo: GetConfigurationProcessor by inject()
    private val loginService: LoginService by inject()
    private val refreshTokenService: RefreshTokensProcessor by inject()
    private val profileRepo: GetEntitlementsProcessor by inject()
    private val profileSetup: RalnevoApiHolder by inject()
    private val upgradablePlanRepo: ActiveSubscriptionsProcessor by inject()
    private val planCatalog: RalnevoSubscriptionsService by inject()
    private val serviceDetailRepo: ReactivateSubscriptionProcessor by inject()
    private val paymentService: AddSubscriptionsProcessor by inject()
    private val purchaseService: AddTvodOrderProcessor by inject()
    private val storefrontRepo: CollectionContainersProcessor by inject()
    private val teamsRepo: TeamsProcessor by inject()
    private val channelsRepo: GetChannelsProcessor by inject()
    private val emailRepo: EmailRepo by inject()
    private val userTokenService: CreateUserProcessor by inject()
    private val tokenRevoker: LogOutUserProcessor by inject()
    private val sessionRevoker: LogOutAllDevicesProcessor by inject()
    private val forgotPasswordRepo: ForgotContactPasswordProcessor by inject()
    private val channelLineupRepo: ChannelLineupRepo by inject()
    private val sessionActivator: PostGetCouchRightsProcessor by inject()
    private val sessionCreator: PostAddOrUpdateCouchRightsProcessor by inject()
    private val platformTokenSource: AccessTokenProvider by inject()
    private val liveEpgScheduleRepo: GetLiveEpgScheduleProcessor by inject()
    private val teamEventRepo: GetLiveEventsProcessor by inject()
    private val contentPurchaseService: PostPpvPurchaseTokenProcessor by inject()
    private val anonymizeRepo: AnonymizeAccountProcessor by inject()
    private val programRepo: GetEpgScheduleProcessor by inject()
    private val statsTabsRepo: GetStatsTabsProcessor by inject()
    private val favoritesRepo: GetFavoritesProcessor by inject()
    private val teamUpdateService: AddOrRemoveFavoriteTeamsProcessor by inject()
    private val collectionRepo: GetCollectionContainersProcessor by inject()
    private val contentRepo: GetContentItemProcessor by inject()
    private val entitlementService: AdobeAccessTokenProcessor by inject()
    private val adobeAuthService: AdobeAuthorizeProcessor by inject()
    private val adobeAuthRepo: AdobeTokensAuthzProcessor by inject()
    private val adobeResourceService: GetAdobeMediaTokenProcessor by inject()
    private val tveDisconnectRepo: PostDisconnectTveAccountProcessor by inject()
    private val contactRepo: GetContactProcessor by inject()
    private val deviceDetailsRepo: GetDeviceDetailsProcessor by inject()
    private val activationCodeRepo: GenerateDeviceActivationCodeProcessor by inject()
    private val deviceActivationRepo: RegisterDeviceProcessor by inject()
    private val configAuthService: ConfigAuthService by inject()
    private val analyticsRepo: HarmonicApiHolder by inject()
    private val analyticsSender: HarmonicApiWrapper by inject()
    private val sponsorLogoImpressionRepo: GetImpressionSponsorLogoProcessor by inject()

    /**
     * Derived on every read from config.quickPlay.imageResizeBaseUrl, so it reflects whichever
     * Config the first successful setConfig stored. Reading it before setConfig throws
     * UninitializedPropertyAccessException, because config is lateinit.
     */
    private val imageBaseUrl: String
        get() = config.quickPlay.imageResizeBaseUrl

    /**
     * Read in exactly nine methods: getChannels, getStorefronts, getCollection, getStorefrontTab,
     * getChannelSchedule, getLiveEpgSchedule, getLiveEvents, getContentDetails and getTeams. All
     * nine read it through imageBaseUrl, and getLiveEvents also reads config.teams directly.
     */
    private lateinit var config: Config

    /**
     * Takes effect once. For example, a first call with config A configures retrofitFactory,
     * stores A and sets initialized. A second call with config B changes nothing: retrofitFactory
     * is not reconfigured and imageBaseUrl still comes from A. The second call can only produce a
     * log entry.
     */
    override fun setConfig(config: Config) {
        if (!initialized) {
            // Runs before config and initialized are assigned. If configure throws, both stay
            // unset and a later setConfig call can try again instead of being ignored.
            retrofitFactory.configure(config)
            this.config = config
            initialized = true
        } else if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[warning][NetworkService] Service already initialized.")
        }
    }

    override suspend fun getLocalizedStrings(
        languageCode: String,
        environment: String,
        platform: String,
        version: String
    ): Map<String, String> {
        // Passes the four strings to createArguments in the order received. It reads no config, so
        // it works before setConfig.
        return localizationRepo.process(
            localizationRepo.createArguments(
                languageCode, environment,
                platform, version
            )
        )
    }

    override suspend fun getChannels(location: Location): List<ContentItem.LiveChannel> {
        // Passes the location and the configured image base URL, so it needs setConfig first.
        return channelsRepo.process(
            channelsRepo.createArguments(
                location,
                imageBaseUrl
            )
        )
    }

    override suspend fun getStorefronts(location: Location): List<Storefront> {
        // Calls fetchStorefronts rather than process. Besides location and image base URL, it also
        // sends the constructor's deviceType.
        return storefrontListRepo.fetchStorefronts(
            storefrontListRepo.createArguments(
                location,
                imageBaseUrl, deviceType
            )
        )
    }

    override suspend fun getCollection(
        collectionId: String,
        location: Location
    ): PageState {
        // Sends the same location, image base URL and deviceType trio as the storefront calls, led
        // by the collection id.
        return collectionRepo.process(
            collectionRepo.createArguments(
                collectionId,
                location, imageBaseUrl, deviceType
            )
        )
    }

    override suspend fun getStorefrontTab(storefrontId: String, tabId: String, location: Location): FetchResult {
        // Passes storefrontId before tabId, followed by location, image base URL and deviceType.
        return storefrontRepo.process(
            storefrontRepo.createArguments(
                storefrontId, tabId,
                location, imageBaseUrl, deviceType
            )
        )
    }

    override suspend fun getChannelSchedule(
        location: Location, channelId: String,
        startUtcDateTime: String
    ): ItemsResult {
        // The argument order differs from this method's parameters: location and image base URL
        // come first, then channelId and startUtcDateTime.
        return programRepo.fetchEpgSchedule(
            programRepo.createArguments(
                location, imageBaseUrl,
                channelId, startUtcDateTime
            )
        )
    }

    override suspend fun getLiveEpgSchedule(location: Location): ListResult {
        // Calls fetchLiveEpgSchedule with only location and image base URL.
        return liveEpgScheduleRepo.fetchLiveEpgSchedule(
            liveEpgScheduleRepo.createArguments(
                location,
                imageBaseUrl
            )
        )
    }

    override suspend fun getLiveEvents(
        location: Location,
        teamId: String?,
        pageNumber: Int,
        startUtcDateTime: String?,
        endUtcDateTime: String?
    ): GamesResult {
        // Hands teamId, startUtcDateTime and endUtcDateTime to createArguments unchanged,
        // including null. It adds config.teams, so both the team list and the image base URL come
        // from the stored Config. For example, a call with teamId null, pageNumber 1 and no dates
        // sends null, 1, null and null, followed by the base URL and config.teams.
        return teamEventRepo.fetchLiveEvents(
            teamEventRepo.createArguments(
                location, teamId, pageNumber,
                startUtcDateTime, endUtcDateTime, imageBaseUrl, config.teams
            )
        )
    }

    override suspend fun getContentDetails(
        contentId: String,
        contentType: PlaybackType,
        location: Location
    ): ContentResult {
        // Location and image base URL come before contentId and contentType here, unlike the
        // parameter order.
        return contentRepo.process(contentRepo.createArguments(location, imageBaseUrl, contentId, contentType))
    }

    override suspend fun refreshAccessToken(refreshToken: Token.Refresh): List<Token> {
        // Passes the Token.Refresh object itself, with no createArguments step, and returns the
        // processor's token list as is.
        return refreshTokenService.process(refreshToken)
    }

    override suspend fun getFavorites(accessToken: String): FavoritesResult {
        // Wraps only the access token; no location or config is involved.
        return favoritesRepo.process(
            favoritesRepo.createArguments(
                accessToken
            )
        )
    }

    override suspend fun getTeams(location: Location): List<ContentItem.Team> {
        // Calls fetchTeams with location and image base URL, so it needs setConfig first.
        return teamsRepo.fetchTeams(
            teamsRepo.createArguments(
                location,
                imageBaseUrl
            )
        )
    }

    override suspend fun createUser(username: String, password: String, uniqueId: String): List<Token> {
        // Passes username, password and uniqueId in the same order signIn uses, and returns the
        // resulting token list.
        return userTokenService.process(
            userTokenService.createArguments(
                username,
                password,
                uniqueId
            )
        )
    }

    override suspend fun logOutAllDevices(accessToken: Token.Access) {
        // Passes the Token.Access directly. Whatever process returns is discarded, so the caller
        // sees only completion or an exception.
        sessionRevoker.process(accessToken)
    }

    override suspend fun revokeToken(accessToken: Token.Access) {
        // Same shape as logOutAllDevices, but routed to tokenRevoker.
        tokenRevoker.process(accessToken)
    }

    override suspend fun searchAccount(email: String): Availability {
        // Returns the Availability produced for the email by emailRepo.
        return emailRepo.process(
            emailRepo.createArguments(
                email
            )
        )
    }

    /**
     * The device id goes to sponsorLogoImpressionRepo (GetImpressionSponsorLogoProcessor). The returned
     * value, if any, is discarded.
     */
    override suspend fun trackSponsorLogoImpression(deviceId: String) {
        sponsorLogoImpressionRepo.process(sponsorLogoImpressionRepo.createArguments(deviceId))
    }

    override suspend fun forgotContactPassword(email: String): OperationResult {
        // Sends only the email and returns the processor's OperationResult.
        return forgotPasswordRepo.process(forgotPasswordRepo.createArguments(email))
    }

    override suspend fun getAvailablePlans(
        location: Location,
        requestTvod: Boolean,
        requestAppChannels: Boolean
    ): List<Product2> {
        // Sends only location.zone, not the whole Location and not the image base URL, so it does
        // not depend on setConfig. The two flags follow the zone in parameter order.
        return channelLineupRepo.process(
            channelLineupRepo.createArguments(
                location.zone,
                requestTvod, requestAppChannels
            )
        )
    }

    override suspend fun getDeviceDetails(accessToken: String, deviceId: String): TveLinkResult {
        // Returns a TveLinkResult built from the access token and device id.
        return deviceDetailsRepo.process(deviceDetailsRepo.createArguments(accessToken, deviceId))
    }

    /**
     * Takes no input. The arguments come entirely from platformTokenSource.createArguments(), and the
     * returned string is whatever fetchAccessToken yields.
     */
    override suspend fun getPlatformAccessToken(): String {
        return platformTokenSource.fetchAccessToken(platformTokenSource.createArguments())
    }

    override suspend fun getPlaybackTokenForZone(
        accessToken: String,
        deviceId: String,
        zone: String
    ): Result2 {
        // Uses sessionCreator, a PostAddOrUpdateCouchRightsProcessor, and builds its arguments
        // with newArguments rather than createArguments. The zone is appended after the access
        // token and device id.
        return sessionCreator.process(sessionCreator.newArguments(accessToken, deviceId, zone))
    }

    override suspend fun getPlaybackToken(
        accessToken: String,
        deviceId: String
    ): Result2 {
        // Uses sessionActivator, a PostGetCouchRightsProcessor, with no zone, unlike
        // getPlaybackTokenForZone.
        return sessionActivator.process(sessionActivator.newArguments(accessToken, deviceId))
    }

    override suspend fun disconnectTveAccount(
        accessToken: String,
        deviceId: String
    ): AuthOutcome {
        // Returns an AuthOutcome from tveDisconnectRepo for this access token and device.
        return tveDisconnectRepo.process(tveDisconnectRepo.createArguments(accessToken, deviceId))
    }

    override suspend fun getUpgradePlans(
        accessToken: String,
        returnUpgradablePlans: Boolean,
        returnTvod: Boolean
    ): SubscriptionResult {
        // The two Boolean flags go to createArguments in parameter order after the access token.
        return upgradablePlanRepo.process(
            upgradablePlanRepo.createArguments(
                accessToken,
                returnUpgradablePlans, returnTvod
            )
        )
    }

    override suspend fun anonymizeAccount(accessToken: String): AnonymizeAccountResult {
        // Returns the processor's LoadResult, imported here under the alias
        // AnonymizeAccountResult.
        return anonymizeRepo.process(anonymizeRepo.createArguments(accessToken))
    }

    override suspend fun getServiceDetails(accessToken: String, serviceId: String, serviceType: String): LoadResult {
        // serviceDetailRepo is a ReactivateSubscriptionProcessor. The three strings go through in
        // parameter order.
        return serviceDetailRepo.process(serviceDetailRepo.createArguments(accessToken, serviceId, serviceType))
    }

    override suspend fun getContact(accessToken: String): ContactResult {
        // Calls getContact rather than process on contactRepo.
        return contactRepo.getContact(contactRepo.createArguments(accessToken))
    }

    override suspend fun getConfig(environment: String, platform: String, version: String): Config {
        // Reads neither config nor imageBaseUrl, so it can run before setConfig. Its Config return
        // type matches what setConfig accepts.
        return appConfigRepo.process(appConfigRepo.createArguments(environment, platform, version))
    }

    override suspend fun getStatsTabs(environment: String, platform: String, version: String): StatsTabs {
        // Takes the same environment, platform and version triple as getConfig, but routes it to
        // statsTabsRepo.
        return statsTabsRepo.process(statsTabsRepo.createArguments(environment, platform, version))
    }

    override suspend fun signIn(username: String, password: String, uniqueId: String): LoginResult {
        // Shares the username, password and uniqueId argument order with createUser, but returns a
        // LoginResult instead of a token list.
        return loginService.process(loginService.createArguments(username, password, uniqueId))
    }

    override suspend fun getProfile(accessToken: String): EntitlementsResult {
        // Builds its arguments with newArguments on a GetEntitlementsProcessor. The result type is
        // imported under the alias EntitlementsResult.
        return profileRepo.process(profileRepo.newArguments(accessToken))
    }

    override suspend fun purchaseSubscription(
        accessToken: String, zone: String,
        rateType: String, appServiceId: String, serviceType: String,
        paymentLabel: String, transactionMessage: String, transactionId: String,
        zipCode: String
    ): PurchaseResult {
        // Forwards all nine strings unchanged, in parameter order. No value is derived or checked
        // here, so zipCode and the transaction fields reach paymentService exactly as given.
        return paymentService.process(
            paymentService.createArguments(
                accessToken, zone, rateType, appServiceId, serviceType,
                paymentLabel, transactionMessage, transactionId, zipCode
            )
        )
    }

    override suspend fun getPaymentMethods(accessToken: String): AdobeAuthResult {
        // Routes the access token to entitlementService, an AdobeAccessTokenProcessor, and returns
        // that processor's AdobeAuthResult.
        return entitlementService.process(entitlementService.createArguments(accessToken))
    }

    override suspend fun purchaseItem(
        accessToken: String,
        rateType: String,
        price: Double,
        assetType: String,
        zone: String,
        purchaseToken: String,
        paymentLabel: String,
        transactionMessage: String,
        transactionId: String,
        zipCode: String
    ): ConfirmationResult {
        // Forwards all ten parameters in order, including price as a Double. Unlike
        // purchaseSubscription, zone comes after rateType, price and assetType rather than right
        // after the access token.
        return purchaseService.process(
            purchaseService.createArguments(
                accessToken, rateType, price,
                assetType, zone, purchaseToken, paymentLabel, transactionMessage, transactionId, zipCode
            )
        )
    }

    override suspend fun getStreamUrl(
        contentId: String,
        contentTypeId: String,
        catalogType: String,
        delivery: String,
        platformAccessToken: String,
        ovatToken: String,
        deviceId: String
    ): TokenResult {
        // The only method that builds its arguments by calling the Arguments constructor directly,
        // with no createArguments. Binding is by position, so the seven parameters must stay in
        // this order: contentId, contentTypeId, catalogType, delivery, platformAccessToken,
        // ovatToken, deviceId.
        return contentPurchaseService.process(
            PostPpvPurchaseTokenProcessor.Arguments(
                contentId,
                contentTypeId, catalogType, delivery, platformAccessToken, ovatToken, deviceId
            )
        )
    }

    override suspend fun authorizeResource(
        adobeToken: String,
        deviceId: String,
        requestor: String,
        resource: String
    ): AuthorizeResult {
        // adobeAuthService is an AdobeAuthorizeProcessor. The token, device id, requestor and
        // resource go through in that order.
        return adobeAuthService.process(
            adobeAuthService.createArguments(
                adobeToken, deviceId,
                requestor, resource
            )
        )
    }

    override suspend fun getMediaToken(
        adobeToken: String,
        deviceId: String,
        requestor: String,
        resource: String
    ): TokensAuthzResult {
        // Despite the method name, the call goes to adobeAuthRepo, an AdobeTokensAuthzProcessor,
        // and returns its TokensAuthzResult.
        return adobeAuthRepo.process(
            adobeAuthRepo.createArguments(
                adobeToken,
                deviceId, requestor, resource
            )
        )
    }

    override suspend fun getMediaAuthorization(
        adobeToken: String,
        deviceId: String,
        requestor: String,
        resource: String
    ): MediaTokenResult {
        // Takes the same four inputs as getMediaToken but calls adobeResourceService, a
        // GetAdobeMediaTokenProcessor, which returns a MediaTokenResult.
        return adobeResourceService.process(
            adobeResourceService.createArguments(
                adobeToken,
                deviceId, requestor, resource
            )
        )
    }

    /**
     * Sends deviceId and uniqueId to activationCodeRepo (GenerateDeviceActivationCodeProcessor). The
     * code it returns is later submitted through activateDevice.
     */
    override suspend fun generateDeviceActivationCode(accessToken: String, deviceId: String, uniqueId: String): ActivationResult {
        return activationCodeRepo.process(activationCodeRepo.createArguments(accessToken, deviceId, uniqueId))
    }

    override suspend fun activateDevice(accessToken: String, activationCode: String): ActivationOutcome {
        // Sends the access token and activationCode to deviceActivationRepo, a
        // RegisterDeviceProcessor, and returns its ActivationOutcome.
        return deviceActivationRepo.process(deviceActivationRepo.createArguments(accessToken, activationCode))
    }

    override suspend fun updateFavoriteTeams(
        accessToken: String,
        teamsToRemove: List<String>,
        teamsToAdd: List<String>
    ): UpdateFavoritesResult {
        // Both lists are handed over unchanged, removals before additions. Empty or overlapping
        // lists are not filtered here, so how they are handled rests with teamUpdateService.
        return teamUpdateService.process(
            teamUpdateService.createArguments(
                accessToken,
                teamsToRemove, teamsToAdd
            )
        )
    }

    private companion object
}
