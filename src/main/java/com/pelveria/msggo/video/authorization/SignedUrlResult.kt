/*
 * Outcome of getSignedUrl: Success holds the URL, Failure holds nothing.
 */
package com.pelveria.msggo.video.authorization

import java.net.URL

sealed class SignedUrlResult {
  data class Success(val signedUrl: URL) : SignedUrlResult()
  object Failure : SignedUrlResult()
}
