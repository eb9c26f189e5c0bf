/*
 * Defines the video authorization API: one call fetches a tracking event from a URL, the other
 * requests a signed stream URL from MvpdParams and AdsParams. Instances come from the companion
 * factory, which hands the base URL, Base64Encoder and session token to a Dagger component.
 */
package com.pelveria.msggo.video.authorization

import com.pelveria.msggo.video.authorization.di.DaggerVideoAuthorizationComponent
import com.pelveria.msggo.video.authorization.orbis.TrackingEventDto
import java.net.URL

interface VideoAuthorization {

  interface Base64Encoder {
    fun encode(message: String): String
  }

  suspend fun getAdResponse(
    trackingUrl: String
  ): TrackingEventDto?

  suspend fun getSignedUrl(
    mvpdParams: MvpdParams,
    adsParams: AdsParams,
    streamType: SignedVideoStreamType = SignedVideoStreamType.hls,
    isLiveEventOrPrerecorded: Boolean
  ): SignedUrlResult

  interface Factory {
    fun create(
      authBaseUrl: URL,
      base64Encoder: Base64Encoder,
      networkSessionToken: String
    ): VideoAuthorization
  }

  companion object {
    val factory: Factory
      get() {
        // Every read of factory builds a new Factory, and each create call builds a separate
        // component.
        return object : Factory {
          override fun create(
            authBaseUrl: URL,
            base64Encoder: Base64Encoder,
            networkSessionToken: String
          ) =
            DaggerVideoAuthorizationComponent.factory()
              .create(authBaseUrl, base64Encoder, networkSessionToken)
              .videoAuthorization()
        }
      }
  }
}
