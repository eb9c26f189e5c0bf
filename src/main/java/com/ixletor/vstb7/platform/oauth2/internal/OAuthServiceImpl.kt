/*
 * Fetches an access token by POSTing a client-credentials form to one fixed endpoint, in either
 * callback or suspending style. Both paths build the same call, then turn a parsed reply into
 * AuthorizationData through validateAuthResponse. Transport failures become an Error whose
 * category is the exception's category with 0x101 ORed in.
 */
package com.ixletor.vstb7.platform.oauth2.internal

import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.async.Result.Failure
import com.ixletor.vstb7.async.Result.Success
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.http.HttpClientException
import com.ixletor.vstb7.http.awaitResult
import com.ixletor.vstb7.http.errorCategory
import com.ixletor.vstb7.platform.internal._PlatormCoreInternals
import com.ixletor.vstb7.platform.oauth2.OAuthService
import com.ixletor.vstb7.platform.oauth2.model.AuthorizationData

internal class OAuthServiceImpl(
  private val defaultTokenEndPointURL: String,
  private val httpClient: HttpClient = _PlatormCoreInternals.platformHttpClient
) : OAuthService {

  override fun authorize(clientID: String,
                         clientSecret: String,
                         callback: Callback<AuthorizationData, Error>): Call<AuthRequest, AuthResponse> {
    val call = buildAuthorizeCall(clientID, clientSecret)

    // The call is started before it is returned, so the returned object serves only for
    // cancellation. Each branch hands the user callback either a value or an error, never both.
    call.enqueue(object : com.ixletor.vstb7.http.Callback<AuthRequest, AuthResponse> {
      override fun onResponse(call: Call<AuthRequest, AuthResponse>,
                              response: AuthResponse) {
        val result = validateAuthResponse(response)

        when (result) {
          is Success -> callback.complete(result.value, null)
          is Failure -> callback.complete(null, result.value)
        }
      }

      override fun onFailure(call: Call<AuthRequest, AuthResponse>,
                             exception: HttpClientException) {
        // Unlike the suspending path, this Error keeps the exception as its cause.
        callback.complete(null, Error(exception.errorCategory() or 0x101, "AccessToken fetch failed", exception))
      }
    })
    return call
  }

  override suspend fun authorize(clientID: String,
                                 clientSecret: String
  ): Result<AuthorizationData, Error> {
    val result = buildAuthorizeCall(clientID, clientSecret).awaitResult()
    return result.processAuthorizationResponse()
  }

  private fun buildAuthorizeCall(clientID: String, clientSecret: String): Call<AuthRequest, AuthResponse> {
    val request = AuthRequest(clientID, clientSecret)
    return httpClient.callWith(AuthRequest::class, AuthResponse::class) {
      url(defaultTokenEndPointURL)
      post(request)
    }

  }

  /**
   * Maps a transport Result to the public one. A decoded reply still fails if it lacks token
   * fields, and a transport failure loses its exception detail.
   */
  private fun Result<AuthResponse, HttpClientException>.processAuthorizationResponse(): Result<AuthorizationData, Error> {
    return when (this) {
      is Success -> {
        when (val result = validateAuthResponse(value)) {
          is Success -> Success(result.value)
          is Failure -> Failure(result.value)
        }
      }
      is Failure -> Failure(Error(value.errorCategory() or 0x101, "AccessToken fetch failed"))
    }
  }

  /**
   * A reply counts as a token only when access_token and token_type are both non-empty. Anything
   * else, such as {"error":"invalid_client"}, yields a Failure reading "error: invalid_client,
   * desc: null".
   */
  internal fun validateAuthResponse(authResponse: AuthResponse): Result<AuthorizationData, Error> {
    val accessToken = authResponse.accessToken
    val tokenType = authResponse.tokenType

    return if (accessToken.isNullOrEmpty() || tokenType.isNullOrEmpty()) {
      val error = Error(131329, "error: ${authResponse.error}, desc: ${authResponse.errorDescription}")
      Failure(error)
    } else {
      // The expiry is copied unchecked, so a reply without expires_in passes Integer.MIN_VALUE on.
      val authorizationData = AuthorizationData(accessToken = accessToken, tokenExpiresInSeconds = authResponse.tokenExpiresInSeconds, tokenType = tokenType, scope = authResponse.scope)
      Result.Success(authorizationData)
    }
  }

}
