/*
 * Bundles the ad-related values passed with MvpdParams to VideoAuthorization.getSignedUrl; only
 * the last five fields may be null.
 */
package com.pelveria.msggo.video.authorization

data class AdsParams(
  val fwNetworkId: Int,
  val fwUid: String,
  val isLive: Boolean,
  val isChannelResourceType: Boolean,
  val hasChromeCastSession: Boolean,
  val isTablet: Boolean,
  val zipCode: String,
  val showId: Int,
  val episodeCategory: String?,
  val primaryTeamName: String?,
  val externalId: String?,
  val episodeType: String?,
  val freewheelHash: String?
)
