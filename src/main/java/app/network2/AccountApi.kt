/*
 * Declares, as one interface that also extends ServiceContext, the remote operations the app uses
 * for accounts and tokens, favorite teams, content catalog and schedules, Adobe-package
 * authorization, device activation, configuration and billing. The interface holds no state of its
 * own: each call is passed its tokens, device id, location or config key as arguments. Each call
 * returns either its own result type or a plain list, map or string. Several result types are
 * imported under aliases, so one simple name can stand for classes from different packages.
 */
package app.network2

import com.velnevan.model.account.Token
import com.velnevan.model.config.Config
import com.velnevan.model.location.Location
import rgh.activation.ActivationOutcome
import rgh.activation.ActivationResult
import rgh.activation.TveLinkResult
import adobe.processing.AuthorizeResult
import adobe.processing.MediaTokenResult
import adobe.processing.TokensAuthzResult
import app.auth.model.Availability
import app.auth.model.LoadResult
import app.auth.model.OperationResult
import adobe.auth.AdobeAuthResult
import adobe.auth.AuthOutcome
import app.billing.result.ConfirmationResult
import app.billing.result.PurchaseResult
import app.billing.result.TokenResult
import app.content.model.PageState
import contact.ContactResult
import app.content.ContentItem
import app.content.ContentResult
import app.content.GamesResult
import app.content.ItemsResult
import app.content.ListResult
import app.content.PlaybackType
import app.content.Storefront
import app.entitlement.LoadResult as ServiceDetailsResult
import app.entitlement.SubscriptionResult
import app.ralnevo.processors.LoginResult
import app.billing.Product as Product2
import app.result.Result2 as PlaybackTokenResult
import app.purchase.state.TokenResult as ProfileResult
import app.service2.ServiceContext
import device.StatsTabs
import app.quickplay.db.FetchResult
import app.result2.TeamIdsResult
import app.result2.Result2 as TeamsUpdateResult

/**
 * Every member except setConfig suspends, so callers need a coroutine. Most calls take the access
 * token as a raw String. logOutAllDevices and revokeToken take the typed Token.Access.
 */
interface AccountApi : ServiceContext {
    // Account auth

    suspend fun logOutAllDevices(accessToken: Token.Access)

    suspend fun getContact(accessToken: String): ContactResult
    suspend fun getFavorites(accessToken: String): TeamIdsResult
    /**
     * Removals and additions travel together in one call, with teamsToRemove before teamsToAdd.
     * Both lists are non-null, so pass an empty list for a side that has no changes.
     */
    suspend fun updateFavoriteTeams(
        accessToken: String,
        teamsToRemove: List<String>,
        teamsToAdd: List<String>
    ): TeamsUpdateResult
    /**
     * Takes a Location and no token, unlike getUpgradePlans. The two Booleans choose whether TVOD
     * and app-channel plans are requested.
     */
    suspend fun getAvailablePlans(
        location: Location,
        requestTvod: Boolean,
        requestAppChannels: Boolean
    ): List<Product2>

    suspend fun forgotContactPassword(email: String): OperationResult
    suspend fun disconnectTveAccount(accessToken: String, deviceId: String): AuthOutcome
    /**
     * pageNumber defaults to 1 but comes before the two time bounds, so a call that leaves it out
     * must name startUtcDateTime and endUtcDateTime. teamId and both bounds may be null, unlike
     * the required start in getChannelSchedule.
     */
    suspend fun getLiveEvents(
        location: Location,
        teamId: String?,
        pageNumber: Int = 1,
        startUtcDateTime: String?,
        endUtcDateTime: String?
    ): GamesResult
    suspend fun getPaymentMethods(accessToken: String): AdobeAuthResult
    /**
     * ProfileResult is an alias of app.purchase.state.TokenResult, not the billing TokenResult
     * that getStreamUrl returns.
     */
    suspend fun getProfile(accessToken: String): ProfileResult
    /**
     * LoadResult here is app.auth.model.LoadResult, while getServiceDetails returns
     * app.entitlement.LoadResult under the alias ServiceDetailsResult.
     */
    suspend fun anonymizeAccount(accessToken: String): LoadResult
    suspend fun getUpgradePlans(
        accessToken: String,
        returnUpgradablePlans: Boolean,
        returnTvod: Boolean
    ): SubscriptionResult

    /**
     * createUser and refreshAccessToken return a list of Token rather than one value. The Token
     * subtypes shown here are Access and Refresh.
     */
    suspend fun createUser(username: String, password: String, uniqueId: String): List<Token>
    suspend fun refreshAccessToken(refreshToken: Token.Refresh): List<Token>
    suspend fun signIn(username: String, password: String, uniqueId: String): LoginResult
    suspend fun searchAccount(email: String): Availability
    suspend fun trackSponsorLogoImpression(deviceId: String)
    suspend fun revokeToken(accessToken: Token.Access)

    // Content

    suspend fun getTeams(location: Location): List<ContentItem.Team>
    suspend fun getChannelSchedule(
        location: Location,
        channelId: String,
        startUtcDateTime: String
    ): ItemsResult

    suspend fun getCollection(
        collectionId: String,
        location: Location
    ): PageState

    suspend fun getContentDetails(
        contentId: String,
        contentType: PlaybackType,
        location: Location
    ): ContentResult

    suspend fun getStorefronts(location: Location): List<Storefront>
    suspend fun getChannels(location: Location): List<ContentItem.LiveChannel>
    /**
     * The same environment, platform and version triple is also the key for getConfig and
     * getStatsTabs.
     */
    suspend fun getLocalizedStrings(
        languageCode: String,
        environment: String,
        platform: String,
        version: String
    ): Map<String, String>

    suspend fun getLiveEpgSchedule(location: Location): ListResult

    // Adobe auth

    suspend fun authorizeResource(
        adobeToken: String,
        deviceId: String,
        requestor: String,
        resource: String
    ): AuthorizeResult

    /**
     * authorizeResource, getMediaAuthorization and getMediaToken take the same four Strings in the
     * same order and differ only in the result type they return.
     */
    suspend fun getMediaAuthorization(
        adobeToken: String,
        deviceId: String,
        requestor: String,
        resource: String
    ): MediaTokenResult

    suspend fun getMediaToken(
        adobeToken: String,
        deviceId: String,
        requestor: String,
        resource: String
    ): TokensAuthzResult

    suspend fun getPlaybackToken(accessToken: String, deviceId: String): PlaybackTokenResult

    /**
     * Takes the same inputs as getPlaybackToken plus a zone String. Both return
     * PlaybackTokenResult, an alias of app.result.Result2.
     */
    suspend fun getPlaybackTokenForZone(accessToken: String, deviceId: String, zone: String): PlaybackTokenResult

    // Config

    suspend fun getStatsTabs(
        environment: String,
        platform: String,
        version: String,
    ): StatsTabs

    suspend fun getConfig(environment: String, platform: String, version: String): Config

    /**
     * Takes no arguments and returns the token as a plain String, the same type getStreamUrl takes
     * for platformAccessToken.
     */
    suspend fun getPlatformAccessToken(): String

    suspend fun getStorefrontTab(storefrontId: String, tabId: String, location: Location): FetchResult

    /**
     * Accepts the Config type that getConfig returns.
     */
    fun setConfig(config: Config)

    suspend fun activateDevice(accessToken: String, activationCode: String): ActivationOutcome

    suspend fun getDeviceDetails(accessToken: String, deviceId: String): TveLinkResult

    suspend fun generateDeviceActivationCode(accessToken: String, deviceId: String, uniqueId: String): ActivationResult

    // Billing

    suspend fun getServiceDetails(
        accessToken: String,
        serviceId: String,
        serviceType: String
    ): ServiceDetailsResult

    /**
     * purchaseItem and purchaseSubscription share zone, rateType, paymentLabel,
     * transactionMessage, transactionId and zipCode, but list zone and rateType in opposite order.
     * All of these are Strings, so a positional swap still compiles, and named arguments avoid
     * that.
     */
    suspend fun purchaseItem(
        accessToken: String,
        rateType: String,
        price: Double,
        assetType: String,
        zone: String,
        purchaseToken: String,
        paymentLabel: String,
        transactionMessage: String,
        transactionId: String,
        zipCode: String,
    ): ConfirmationResult

    /**
     * Identifies what is bought by appServiceId and serviceType instead of price, assetType and
     * purchaseToken.
     */
    suspend fun purchaseSubscription(
        accessToken: String,
        zone: String,
        rateType: String,
        appServiceId: String,
        serviceType: String,
        paymentLabel: String,
        transactionMessage: String,
        transactionId: String,
        zipCode: String,
    ): PurchaseResult

    /**
     * Takes seven String inputs with no defaults and returns the billing TokenResult, the same
     * simple name that ProfileResult aliases from another package.
     */
    suspend fun getStreamUrl(
        contentId: String,
        contentTypeId: String,
        catalogType: String,
        delivery: String,
        platformAccessToken: String,
        ovatToken: String,
        deviceId: String,
    ): TokenResult
}
