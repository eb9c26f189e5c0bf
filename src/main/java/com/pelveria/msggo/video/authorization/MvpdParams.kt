/*
 * Carries five required strings that getSignedUrl receives together with AdsParams.
 */
package com.pelveria.msggo.video.authorization

data class MvpdParams(
  val id: String,
  val userId: String,
  val adobePassToken: String,
  val zone: String,
  val entityId: String
)
