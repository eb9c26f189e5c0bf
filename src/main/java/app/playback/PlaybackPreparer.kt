/*
 * Gates playback of a MediaSource behind a fixed sequence of checks, then requests a content
 * authorization token for it. prepare checks network, login, geolocation and subscription in turn
 * and returns the first failure it hits. Otherwise it converts the source to a PlatformAsset
 * carrying ad URL parameters and hands it to authorizeAsset, with an Adobe media token when there
 * is an active subscription. authorizeAsset maps the authorizer's Result into either a playback
 * error or a Success built by buildSuccessResult. Crashlytics breadcrumbs are written only when
 * both debug helpers report false.
 */
package app.playback

import app.account.AccountService2
import app.ads.AdsComponent
import app.content.PlaybackType
import app.convert.toConsumptionType
import app.convert.toDelivery
import app.convert.toDrmScheme
import app.convert.toDrmType
import app.convert.toMediaType
import app.convert.toPlaybackError
import app.convert.toPlaybackMode
import app.convert.toPlaybackStyle
import app.convert.toStreamFormat
import app.debug.isDebugCheck
import app.debug.isDebugEnabled
import app.dispatch.AppDispatchers
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import player.location.GeoLocationProcedure
import app.network2.ConnectionStatusSource
import app.playback.state.Asset
import app.playback.state.AuthResult
import app.playback.state.MediaSource
import app.player.auth.AssetAuthorizer
import app.purchase.AdobeAuthResult
import app.purchase.PurchaseStore
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.platform.model.ContentAuthorizationToken
import com.ixletor.vstb7.platform.model.PlatformAsset

/**
 * Runs the checks needed before playback and authorizes the asset, returning an [AuthResult].
 * The order of checks below matters. Each check is the first one that fires.
 */
internal class PlaybackPreparer(
    private val networkConnectionService: ConnectionStatusSource,
    private val accountService: AccountService2,
    private val assetAuthorizer: AssetAuthorizer,
    private val geoLocationProcedure: GeoLocationProcedure,
    private val adsService: AdsComponent,
    private val adobeAuthService: PurchaseStore,
    private val dispatchers: AppDispatchers,
) : PlaybackPreparation{

    override suspend fun prepare(source: MediaSource): AuthResult {
        // Checked before anything else, so an offline call returns NoNetwork without touching the
        // account, geolocation or ads services.
        if (networkConnectionService.isNotConnected) return AuthResult.Failure.NoNetwork

        if (!isDebugEnabled() && !isDebugCheck()) Firebase.crashlytics.log("[debug][$TAG] Requesting refreshSubscriptions")
        // Entitlements are refreshed before the login check, so this runs even for a user who then
        // fails as not logged in.
        accountService.refreshEntitlements(true)
        // A missing login maps to OvatTokenMissing rather than a generic authorization failure.
        if (!assetAuthorizer.isLoggedIn()) return AuthResult.Failure.OvatTokenMissing

        // Only Success lets preparation continue; each other geolocation outcome becomes its own
        // failure, and the couch-rights request error keeps its throwable.
        val geoResult = geoLocationProcedure.execute()
        when (geoResult) {
            GeoLocationProcedure.ProcedureResult.Success -> Unit
            GeoLocationProcedure.ProcedureResult.LocationError -> return AuthResult.Failure.LocationError
            is GeoLocationProcedure.ProcedureResult.CouchRightsRequestError -> {
                return AuthResult.Failure.CouchRightsRequestError(geoResult.throwable)
            }

            GeoLocationProcedure.ProcedureResult.CouchRightsOutOfZoneError -> {
                return AuthResult.Failure.CouchRightsOutOfZone
            }
        }

        // Ad parameters are fetched for non-cast playback of the source's content type, then
        // attached to the asset as its URL parameters.
        val queryParams = adsService.getQuickPlayUrlParams(isCast = false, contentType = source.contentType)

        val asset = source.toPlatformAsset(queryParams)
        // Without an active subscription the asset is authorized directly, so adobeMediaToken
        // stays null.
        if (!adobeAuthService.isSubscriptionActive()) {
            return authorizeAsset(
                asset = asset,
                contentType = source.contentType,
                playbackType = source.playbackType,
                positionInMillis = source.positionInMillis,
            )
        }

        // With an active subscription the purchase state is refreshed first, and only a MediaToken
        // outcome goes on to authorization, carrying result.token.
        return when (val result = adobeAuthService.refreshPurchaseState()) {
            is AdobeAuthResult.Failure -> {
                if (!isDebugEnabled() && !isDebugCheck()) Firebase.crashlytics.log("[error][$TAG] Adobe media token flow - general error")
                AuthResult.Failure.AdobeAuthError
            }

            AdobeAuthResult.TveRegistrationNeeded -> {
                if (!isDebugEnabled() && !isDebugCheck()) Firebase.crashlytics.log("[warning][$TAG] Adobe media token flow - TVE registration needed")
                AuthResult.Failure.AdobeTveAuthNeeded
            }

            is AdobeAuthResult.MediaToken -> {
                if (!isDebugEnabled() && !isDebugCheck()) Firebase.crashlytics.log("[debug][$TAG] Adobe media token flow - obtained token, passing to asset authorizer")
                authorizeAsset(
                    asset = asset,
                    contentType = source.contentType,
                    playbackType = source.playbackType,
                    positionInMillis = source.positionInMillis,
                    adobeMediaToken = result.token,
                )
            }

            else -> {
                // Catches any other AdobeAuthResult subtype and reports it as the same general
                // Adobe error as an explicit failure.
                if (!isDebugEnabled() && !isDebugCheck()) Firebase.crashlytics.log("[error][$TAG] Adobe media token flow - broken ending status")
                AuthResult.Failure.AdobeAuthError
            }
        }
    }

    /**
     * Shared by both subscription branches; it passes the asset and the optional Adobe token to
     * the authorizer and logs the final result.
     */
    private suspend fun authorizeAsset(
        asset: PlatformAsset,
        contentType: PlaybackType,
        playbackType: app.playback.state.PlaybackType,
        positionInMillis: Long?,
        adobeMediaToken: String? = null,
    ): AuthResult {
        val result = assetAuthorizer.authorize(asset, adobeMediaToken)
        // Failures go through toPlaybackError. On success, a caller-supplied position wins;
        // otherwise the asset's consumption type decides it. For example, a null position gives 0
        // for VOD and null for LIVE.
        val authResult = when (result) {
            is Result.Failure -> result.value.toPlaybackError()
            is Result.Success -> buildSuccessResult(result.value, asset.catalogType, contentType, playbackType, positionInMillis ?: asset.initialPosition)
        }
        if (!isDebugEnabled() && !isDebugCheck()) Firebase.crashlytics.log("[debug][$TAG] Authorize result: $authResult")
        return authResult
    }

    /**
     * Copies token fields into an Asset, converting enums through the app.convert mappers. A
     * missing heartbeatFlag becomes false, and ssaiAdMetadataUrl is null when custom is null or
     * yields no value for that key.
     */
    private fun buildSuccessResult(
        token: ContentAuthorizationToken,
        catalogType: String?,
        contentType: PlaybackType,
        playbackType: app.playback.state.PlaybackType,
        positionInMillis: Long?,
    ) = AuthResult.Success(
        Asset(
            contentId = token.contentID,
            mediaUrl = token.contentURL,
            ssaiAdMetadataUrl = token.custom?.get("ssaiAdMetadataUrl")?.toString(),
            drmLicenseUrl = token.licenseURL,
            contentType = contentType,
            mediaType = token.mediaType.toStreamFormat(),
            playbackType = playbackType,
            livePlaybackMode = token.livePlaybackMode.toPlaybackStyle(),
            drmScheme = token.drmType.toDrmScheme(),
            positionInMillis = positionInMillis,
            heartbeatFlag = token.heartbeatFlag ?: false,
            heartbeatFrequencyInMillis = token.heartbeatFrequencyMs,
            heartbeatToken = token.heartbeatToken,
            liveEventType = catalogType.toAppCatalogType(),
        )
    )

    /**
     * VOD assets start at 0 ms, while LIVE gets null, so no start position is set.
     */
    private val PlatformAsset.initialPosition: Long?
        get() = when (consumptionType) {
            ConsumptionType.LIVE -> null
            ConsumptionType.VOD -> 0
        }

    /**
     * Only the name of PlaybackType.LiveEventType yields "regular"; any other value, or null,
     * gives null. Since toPlatformAsset stores contentType.name as catalogType, a LiveEventType
     * source ends with liveEventType "regular".
     */
    private fun String?.toAppCatalogType(): String? = when (this) {
        PlaybackType.LiveEventType.name -> "regular"
        else -> null
    }

    /**
     * Each source field passes through its app.convert mapper, catalogType carries the content
     * type's name, and urlParams become the asset's URL parameters.
     */
    private fun MediaSource.toPlatformAsset(urlParams: Map<String, String>): PlatformAsset = PlatformAsset(
        mediaID = id,
        mediaType = mediaType.toMediaType(),
        consumptionType = playbackType.toConsumptionType(),
        catalogType = contentType.name,
        drmType = drmScheme.toDrmType(),
        delivery = delivery.toDelivery(),
        playbackMode = livePlaybackMode.toPlaybackMode(),
        urlParameters = urlParams,
    )

    companion object {
        // Prefix used in every Crashlytics breadcrumb this class writes.
        private const val TAG = "PlaybackPreparer"
    }
}
