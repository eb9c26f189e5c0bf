package com.ixletor.vstb7.platform.oauth2

import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.platform.oauth2.model.AuthorizationData

/**
 * A client for obtaining an access token with a client ID and its client secret.
 */
interface OAuthService {

  /**
   * Obtain an Access Token.
   * @param clientID (String): The client ID
   * @param clientSecret (String): The client secret associated with the client ID
   * @param callback (Callback): Callback to handle the result of the authorization request. The error is set in case the token failed to be authorized
   * @return a [Call] that can be used to cancel (if necessary) the request
   */
  fun authorize(
    clientID: String,
    clientSecret: String,
    callback: Callback<AuthorizationData, Error>
  ): Call<*, *>

  /**
   * Obtain an Access Token, in a Kotlin Coroutines way.
   * @param clientID (String): The client ID
   * @param clientSecret (String): The client secret associated with the client ID
   * @return a [Result] holding [AuthorizationData] or an [Error]
   */
  suspend fun authorize(
    clientID: String,
    clientSecret: String
  ): Result<AuthorizationData, Error>
}
