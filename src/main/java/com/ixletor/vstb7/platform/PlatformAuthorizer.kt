package com.ixletor.vstb7.platform

import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.platform.internal.PlatformAuthorizerImpl
import com.ixletor.vstb7.platform.oauth2.OAuthService
import com.ixletor.vstb7.platform.oauth2.model.AuthorizationData

/**
 * Only one authorizer can be built per process; the built one is kept in the companion and read
 * back through instance.
 */
interface PlatformAuthorizer {
    /**
     * A builder that helps construct PlatformAuthorizer
     *
     * @see PlatformAuthorizer
     */

    class Builder {

        /**
         * build fails with IllegalArgumentException while this or the delegate is still null.
         */
        private var credentials: PlatformAuthConfig? = null

        /**
         * Config to authorize with OAuth2 Client Credentials Grant of a Platform.
         *
         * @see PlatformAuthConfig
         */
        fun withConfig(platformAuthConfig: PlatformAuthConfig) =
            apply { this.credentials = platformAuthConfig }

        private var userAuthorizationDelegate: UserAuthorizationDelegate? = null

        /**
         * Delegate that is responsible for fetching the user authorization data for Oauth2 authorization
         *
         * @see UserAuthorizationDelegate
         */
        fun userAuthorizationDelegate(userAuthDelegate: UserAuthorizationDelegate) =
            apply { this.userAuthorizationDelegate = userAuthDelegate }

        /**
         * Stays false unless the setter is called.
         */
        private var disposeAuthTokenOnBackground: Boolean = false
        /**
         * Whether or not to dispose the [AuthorizationData#token] when app is in background
         */
        fun disposeAuthTokenOnBackground(disposeAuthTokenOnBackground: Boolean) =
            apply { this.disposeAuthTokenOnBackground = disposeAuthTokenOnBackground }

        /**
         * @return an instance of PlatformAuthorizer
         */
        @Throws(IllegalArgumentException::class, IllegalStateException::class)
        fun build(context: Any?): PlatformAuthorizer {
            // Checked before any argument is validated, so a second call throws
            // IllegalStateException even when this builder is incomplete.
            if (internalInstance != null) {
                throw IllegalStateException("PlatformAuthorizer can be built only once.")
            }
            // internalInstance is set only after construction succeeds; if a requireNotNull or the
            // constructor throws, nothing is stored and build can be called again.
            return PlatformAuthorizerImpl(
                context,
                requireNotNull(credentials) {
                    "PlatformConfig cannot be null"
                },
                requireNotNull(userAuthorizationDelegate) {
                    "UserAuthorizationDelegate cannot be null"
                },
                disposeAuthTokenOnBackground
            ).also { internalInstance = it }
        }
    }

    companion object {
        /**
         * Null until a build succeeds; instance reads it directly, so it returns null before then.
         */
        internal var internalInstance: PlatformAuthorizer? = null

        /**
         * PlatformAuthorizer instance that should be obtained after building it
         *
         * @see PlatformAuthorizer#Builder#build()
         */
        @get:Throws(IllegalStateException::class)
        val instance: PlatformAuthorizer? get() = internalInstance
    }

    /**
     * Delegate used to get a user's authorization to make data requests.
     *
     * @see Builder#userAuthorizationDelegate(UserAuthorizationDelegate)
     */
    val userAuthorizationDelegate: UserAuthorizationDelegate

    /**
     * Config to be used in authentications
     * @return [PlatformAuthConfig]
     */
    val platformAuthConfig : PlatformAuthConfig

    /**
     * Whether or not to dispose the [AuthorizationData#token] when app is in background
     *
     * @see Builder#disposeAuthTokenOnBackground(Boolean)
     */
    val disposeAuthTokenOnBackground: Boolean

    /**
     * Returns the authorization token as [AuthorizationData]
     *
     * @see AuthorizationData
     *
     * @param callback callback with the result of this operation.
     *
     * @return [Call] of this request.
     */
    fun ensureAuthorization(callback: Callback<AuthorizationData, Error> = Callback { _, _ -> }): Call<*, *>?

    /**
     * Suspending function that returns the authorization token as [AuthorizationData]
     *
     * @return Result
     *
     * @see AuthorizationData
     *
     * @see Result#Success
     * @see Result#Failure
     */
    suspend fun ensureAuthorization(): Result<AuthorizationData, Error>

    /**
     * The [OAuthService] of this authorizer.
     *
     * @see OAuthService
     */
    val oAuthService: OAuthService

    /**
     * Disposes this authorizer.
     */
    fun dispose()
}
