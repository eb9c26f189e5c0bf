/*
 * Exchanges MVPD credentials for a signed stream URL through two Orbis calls, and pulls
 * click-tracking data from an ad response. getSignedUrl first posts a Base64-encoded JSON request
 * token to get a session token. It stores that token on the shared OrbisHeaderInterceptor and then
 * requests the signed URLs, so the second call depends on state left by the first. Every network
 * call goes through safeRequest, and any null result along the way ends in
 * SignedUrlResult.Failure.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.pelveria.msggo.video.authorization.AdsParams
import com.pelveria.msggo.video.authorization.MvpdParams
import com.pelveria.msggo.video.authorization.SignedUrlResult
import com.pelveria.msggo.video.authorization.SignedVideoStreamType
import com.pelveria.msggo.video.authorization.VideoAuthorization
import com.pelveria.msggo.video.authorization.ads.AdsParametersFactory
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class MsgGoVideoAuthorization constructor(
    private val orbisService: OrbisService,
    private val moshi: Moshi,
    private val base64Encoder: VideoAuthorization.Base64Encoder,
    private val headerInterceptor: OrbisHeaderInterceptor,
    private val adsParametersFactory: AdsParametersFactory
) : VideoAuthorization {

    override suspend fun getSignedUrl(
        mvpdParams: MvpdParams,
        adsParams: AdsParams,
        streamType: SignedVideoStreamType,
        isLiveEventOrPrerecorded: Boolean
    ): SignedUrlResult {
        // Token exchange needs the user ID, entity ID and Adobe Pass token from the MVPD params.
        val requestToken = RequestToken(mvpdParams.userId, mvpdParams.id, mvpdParams.zone)

        // Serializes the request token to a JSON string before it is Base64-encoded
        val requestTokenJsonAdapter = RequestTokenJsonAdapter(moshi)
        val jsonTokenString = requestTokenJsonAdapter.toJson(requestToken)
        val encodedJsonTokenString = base64Encoder.encode(jsonTokenString)

        val sessionTokenBody = SessionTokenBody(
            requestToken = encodedJsonTokenString
        )

        // A failed call, whether an IOException or a non-2xx status, gives null here, and the next
        // line turns that into Failure.
        val sessionTokenDto = orbisService.safeRequest {
            getSessionToken(sessionTokenBody)
        }

        val sessionTokenString = sessionTokenDto?.sessionToken ?: return SignedUrlResult.Failure

        // This must be set before the signed_url request, because the interceptor sends this token
        // as Bearer on every path except the session-token one, including later getAdDetails
        // calls.
        headerInterceptor.signedUrlSessionToken = sessionTokenString

        val signedUrlBody = SignedUrlBody(
            mediaAccessToken = base64Encoder.encode(mvpdParams.adobePassToken),
            urlParameters = adsParametersFactory.create(adsParams)
        )

        val signedUrls = orbisService.safeRequest {
            getSignedUrl(mvpdParams.entityId, signedUrlBody)
        }?.signedUrls ?: return SignedUrlResult.Failure

        // Live URLs win when both are present; the VOD URLs are used only when liveUrls is null.
        val urlsDto = signedUrls.liveUrls ?: signedUrls.vodUrls ?: return SignedUrlResult.Failure
        val url = setSignedUrlResult(isLiveEventOrPrerecorded, urlsDto)

        return when (streamType) {
            SignedVideoStreamType.hls -> url
            // DASH always takes the dash primary URL, whatever isLiveEventOrPrerecorded is, and
            // fails if the dash block or its primary is missing.
            SignedVideoStreamType.dash -> {
                val dashUrl = urlsDto.dash?.primary ?: return SignedUrlResult.Failure
                SignedUrlResult.Success(signedUrl = dashUrl.toUrl())
            }
        }
    }

    /**
     * Live or prerecorded streams use the HLS backup URL and fail if it is absent; others use the
     * HLS primary.
     */
    private suspend fun setSignedUrlResult(isLiveEventOrPrerecorded: Boolean, url: UrlsDto): SignedUrlResult {
        return if (isLiveEventOrPrerecorded) {
            val hlsBackup = url.hls.backup ?: return SignedUrlResult.Failure
            SignedUrlResult.Success(hlsBackup.toUrl())
        } else {
            SignedUrlResult.Success(signedUrl = url.hls.primary.toUrl())
        }
    }

    /**
     * Returns the clickTracking event of the first ad in the first avail, with that ad's
     * skipOffset copied onto it. It returns null if the request fails, avails are empty, the first
     * avail has no ads, or no clickTracking event exists.
     */
    override suspend fun getAdResponse(trackingUrl: String): TrackingEventDto? {
        return orbisService.safeRequest {
            getAdDetails(trackingUrl)
        }
            ?.avails
            ?.takeIf { it.isNotEmpty() && it[0].ads.isNotEmpty() }
            ?.get(0)
            ?.ads
            ?.get(0)
            ?.run {
                trackingEvents.find { it.eventType == "clickTracking" }?.apply {
                    this.skipOffset = this@run.skipOffset
                }
            }
    }

    /**
     * Builds the URL on the IO dispatcher; a malformed string throws MalformedURLException, which
     * is not caught here and reaches the caller.
     */
    private suspend fun String.toUrl() = withContext(Dispatchers.IO) { URL(this@toUrl) }

}
