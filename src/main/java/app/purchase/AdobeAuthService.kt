/*
 * Gets an Adobe access token and runs it through two authorization steps, each cached by expiry,
 * before a media token can be requested. loadPurchaseState uses a stored token or fetches one,
 * then calls checkAuthorize and checkTokensAuthz in that order and stops at the first result that
 * is not Success; only when both pass does it return AccessToken. refreshPurchaseState builds on
 * that and trades the access token for a media token. The expiry times of both steps live in
 * UserPreferences, so a step skips the network while its stored expiry is more than 30 seconds
 * away. HTTP response codes from tveRegistrationCodes become TveRegistrationNeeded, and other
 * errors become Failure.
 */
package app.purchase

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import adobe.processing.AuthorizeResult
import adobe.processing.MediaTokenResult
import adobe.processing.TokensAuthzResult
import app.account.AccountService2
import app.auth.model.DeviceType2
import app.config.ConfigServiceContract
import app.debug.isDebugBuild
import app.debug.isUnitTest
import rgh.context.maskWithX
import app.dispatch.AppDispatchers
import app.network2.AccountApi
import app.preferences.UserPreferences
import app.service2.CoroutineServiceHolder
import adobe.auth.AdobeAuthResult as AdobeTokenResult
import com.velnevan.model.account.Token
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_PRECON_FAILED
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import kotlin.time.Duration.Companion.seconds
import retrofit2.HttpException

/**
 * Serves as the PurchaseStore backed by Adobe authorization, turning each network result type into
 * an AdobeAuthResult. Crashlytics logging is skipped in debug builds and unit tests.
 */
internal class AdobeAuthService(
    private val networkService: AccountApi,
    private val preferencesService: UserPreferences,
    private val configService: ConfigServiceContract,
    private val accountService: AccountService2,
    override val serviceProperties: CoroutineServiceHolder,
    private val dispatchers: AppDispatchers
) : PurchaseStore {

    /**
     * Read once, when the object is built, from accountService.accessToken, and sent as the device
     * id in all three Adobe requests, so a later change on accountService is not seen by this
     * instance.
     */
    private val accountId: String = accountService.accessToken

    /**
     * A stored expiry of zero or less counts as expired, so a missing value forces a request.
     * Otherwise the token counts as expired once now passes expiry minus the margin: with expiry
     * 100_000 ms, the cutoff is 70_000, so now = 70_001 is expired.
     */
    private fun isExpired(expiry: Long): Boolean =
        expiry <= 0 || System.currentTimeMillis() > expiry - EXPIRY_MARGIN.inWholeMilliseconds

    /**
     * Requestor and resource are read from config on every call, so a changed config applies to
     * the next request.
     */
    private suspend fun requestFirstAuthorize(adobeAccessToken: String): AuthorizeResult {
        return networkService.authorizeResource(
            adobeToken = adobeAccessToken,
            deviceId = accountId,
            requestor = configService.getConfig().adobe.requestor,
            resource = configService.getConfig().adobe.resource,
        )
    }

    /**
     * On success, saves the returned expiry so that later checkAuthorize calls skip the network
     * until that time is within the margin. Error results store nothing, so the next call retries.
     */
    private fun handleFirstAuthorizeResult(authorizeResult: AuthorizeResult) = when (authorizeResult) {
        is AuthorizeResult.Success -> {
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[debug][AdobeAuthService] Adobe first authorize - success")
            }
            preferencesService.adobeAuthorizationExpirationInMs = authorizeResult.authorize.expires

            AdobeAuthResult.Success
        }

        is AuthorizeResult.Error.ResponseError -> {
            // A response code in this list means the user must register through TVE. Any other
            // response code falls through to Failure.
            if (authorizeResult.httpErrorCode in tveRegistrationCodes) {
                if (!isDebugBuild() && !isUnitTest()) {
                    Firebase.crashlytics.log("[warning][AdobeAuthService] Adobe first authorize - TVE registration needed")
                }

                AdobeAuthResult.TveRegistrationNeeded
            } else {
                val throwable = authorizeResult.throwable
                if (!isDebugBuild() && !isUnitTest()) {
                    Firebase.crashlytics.log("[error][AdobeAuthService] Adobe first authorize error\n$throwable")
                    // Find the first HttpException in the cause chain
                    var cause: Throwable? = throwable
                    // Walks the cause chain until it finds an HttpException or runs out of causes.
                    // The result is null when no cause is an HttpException.
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause as HttpException?
                    if (httpException != null) {
                        // The error body is read only for the log, and only if a response and an
                        // error body exist.
                        val errorBody = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AdobeAuthService] HttpException: ${httpException.code()} | $errorBody")
                    }
                }

                // The Failure wraps the original throwable, not the HttpException found in the
                // chain.
                AdobeAuthResult.Failure(authorizeResult.throwable)
            }
        }

        is AuthorizeResult.Error.GeneralError -> {
            // The response code is never checked on a GeneralError, so even an HttpException in
            // its chain with a registration code yields Failure, not TveRegistrationNeeded.
            val throwable = authorizeResult.throwable
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[error][AdobeAuthService] Adobe first authorize error\n$throwable")
                // Find the first HttpException in the cause chain
                var cause: Throwable? = throwable
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause as HttpException?
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AdobeAuthService] HttpException: ${httpException.code()} | $errorBody")
                }
            }

            AdobeAuthResult.Failure(authorizeResult.throwable)
        }
    }

    /**
     * Unlike the two authorize handlers, the success case here stores no expiry. The serialized
     * media token is returned directly to the caller.
     */
    private fun handleMediaTokenResult(mediaTokenResult: MediaTokenResult) = when (mediaTokenResult) {
        is MediaTokenResult.Success -> {
            val mediaToken = mediaTokenResult.mediaToken.serializedToken
            if (!isDebugBuild() && !isUnitTest()) {
                // The token is masked with maskWithX before it reaches the log.
                Firebase.crashlytics.log("[debug][AdobeAuthService] Obtained Adobe media token: ${mediaToken.maskWithX()}")
            }

            AdobeAuthResult.MediaToken(mediaToken)
        }

        is MediaTokenResult.Error.ResponseError -> {
            if (mediaTokenResult.httpErrorCode in tveRegistrationCodes) {
                if (!isDebugBuild() && !isUnitTest()) {
                    Firebase.crashlytics.log("[warning][AdobeAuthService] Adobe media token - TVE registration needed")
                }

                AdobeAuthResult.TveRegistrationNeeded
            } else {
                val throwable = mediaTokenResult.throwable
                if (!isDebugBuild() && !isUnitTest()) {
                    Firebase.crashlytics.log("[error][AdobeAuthService] Adobe media token error\n$throwable")
                    // Find the first HttpException in the cause chain
                    var cause: Throwable? = throwable
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause as HttpException?
                    if (httpException != null) {
                        val errorBody = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AdobeAuthService] HttpException: ${httpException.code()} | $errorBody")
                    }
                }

                AdobeAuthResult.Failure(mediaTokenResult.throwable)
            }
        }

        is MediaTokenResult.Error.GeneralError -> {
            val throwable = mediaTokenResult.throwable
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[error][AdobeAuthService] Adobe media token error - General\n$throwable")
                // Find the first HttpException in the cause chain
                var cause: Throwable? = throwable
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause as HttpException?
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AdobeAuthService] HttpException: ${httpException.code()} | $errorBody")
                }
            }

            AdobeAuthResult.Failure(mediaTokenResult.throwable)
        }
    }

    /**
     * Handles the result of the second authorize step. On success it saves the tokensAuthz expiry
     * that checkTokensAuthz compares against.
     */
    private fun handleSecondAuthorizeResult(authzResult: TokensAuthzResult) = when (authzResult) {
        is TokensAuthzResult.Success -> {
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[debug][AdobeAuthService] Adobe second authorize (authz) - success")
            }

            // Without this stored value, checkTokensAuthz would see an expiry of zero or less and
            // call the network every time.
            preferencesService.adobeTokensAuthzExpirationInMs = authzResult.tokensAuthz.expires

            AdobeAuthResult.Success
        }

        is TokensAuthzResult.Error.ResponseError -> {
            if (authzResult.httpErrorCode in tveRegistrationCodes) {
                if (!isDebugBuild() && !isUnitTest()) {
                    Firebase.crashlytics.log("[warning][AdobeAuthService] Adobe second authorize (authz) - TVE registration needed")
                }

                AdobeAuthResult.TveRegistrationNeeded
            } else {
                val throwable = authzResult.throwable
                if (!isDebugBuild() && !isUnitTest()) {
                    Firebase.crashlytics.log("[error][AdobeAuthService] Adobe second authorize (authz) error\n$throwable")
                    // Find the first HttpException in the cause chain
                    var cause: Throwable? = throwable
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause as HttpException?
                    if (httpException != null) {
                        val errorBody = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AdobeAuthService] HttpException: ${httpException.code()} | $errorBody")
                    }
                }

                AdobeAuthResult.Failure(authzResult.throwable)
            }
        }

        is TokensAuthzResult.Error.GeneralError -> {
            val throwable = authzResult.throwable
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[error][AdobeAuthService] Adobe second authorize (authz) error\n$throwable")
                // Find the first HttpException in the cause chain
                var cause: Throwable? = throwable
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause as HttpException?
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AdobeAuthService] HttpException: ${httpException.code()} | $errorBody")
                }
            }

            AdobeAuthResult.Failure(authzResult.throwable)
        }
    }

    /**
     * Calls networkService.getMediaToken with the positional arguments: access token, device id,
     * requestor and resource.
     */
    private suspend fun requestSecondAuthorize(adobeAccessToken: String): TokensAuthzResult {
        return networkService.getMediaToken(
            adobeAccessToken,
            accountId,
            configService.getConfig().adobe.requestor,
            configService.getConfig().adobe.resource,
        )
    }

    /**
     * Returns Success without a request while the stored authorization is still fresh. When it is
     * expired, one request is made and its result decides the outcome.
     */
    internal suspend fun checkAuthorize(adobeAccessToken: String): AdobeAuthResult {
        return if (isExpired(preferencesService.adobeAuthorizationExpirationInMs)) {
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[debug][AdobeAuthService] Getting first authorize token")
            }

            val authorizeResult = requestFirstAuthorize(adobeAccessToken)
            handleFirstAuthorizeResult(authorizeResult)
        } else {
            AdobeAuthResult.Success
        }
    }

    /**
     * Works like checkAuthorize, but reads and refreshes the separate tokensAuthz expiry.
     */
    private suspend fun checkTokensAuthz(adobeAccessToken: String): AdobeAuthResult {
        return if (isExpired(preferencesService.adobeTokensAuthzExpirationInMs)) {
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[debug][AdobeAuthService] Getting second authorize token")
            }

            val authzResult = requestSecondAuthorize(adobeAccessToken)
            handleSecondAuthorizeResult(authzResult)
        } else {
            AdobeAuthResult.Success
        }
    }

    /**
     * There is no expiry check here, so every call makes a network request.
     */
    private suspend fun getMediaTokenResult(adobeAccessToken: String): AdobeAuthResult {
        val mediaTokenResult = networkService.getMediaAuthorization(
            adobeAccessToken,
            accountId,
            configService.getConfig().adobe.requestor,
            configService.getConfig().adobe.resource,
        )

        return handleMediaTokenResult(mediaTokenResult)
    }

    override suspend fun loadPurchaseState(): AdobeAuthResult {
        // A stored token of the Adobe access type is preferred. When none exists, fetchSettings is
        // called, and on AdobeError the method returns a Failure at once whose cause is the fetch
        // error.
        val adobeAccessToken =
            accountService.getTokenOfType(Token.Companion.adobeAccessType)?.let { Token.tokenWithAuthType(it) } ?: when (val authResult = accountService.fetchSettings()) {
            is AdobeTokenResult.AdobeSuccess -> Token.tokenWithAuthType(authResult.token)

            is AdobeTokenResult.AdobeError -> return AdobeAuthResult.Failure(Throwable("Couldn't obtain Adobe access token", authResult.throwable))
        }

        if (!isDebugBuild() && !isUnitTest()) {
            Firebase.crashlytics.log("[debug][AdobeAuthService] Adobe access token: ${adobeAccessToken.maskWithX()}")
        }

        // The steps are chained so that TveRegistrationNeeded or Failure from the first step stops
        // the process before the second step runs.
        var result: AdobeAuthResult = checkAuthorize(adobeAccessToken)

        if (result is AdobeAuthResult.Success) {
            result = checkTokensAuthz(adobeAccessToken)

            if (result is AdobeAuthResult.Success) {
                // Success from both steps is replaced by AccessToken, which hands the token to
                // refreshPurchaseState.
                result = AdobeAuthResult.AccessToken(adobeAccessToken)
            }
        }

        if (!isDebugBuild() && !isUnitTest()) {
            // The whole result text is masked, because an AccessToken result would otherwise log
            // the raw token.
            Firebase.crashlytics.log("[debug][AdobeAuthService] Checking Adobe Authorization result: ${result.toString().maskWithX()}")
        }

        return result
    }

    /**
     * Any result from loadPurchaseState other than AccessToken is returned unchanged. Only a full
     * authorization goes on to the media token request.
     */
    override suspend fun refreshPurchaseState(): AdobeAuthResult {
        var result: AdobeAuthResult = loadPurchaseState()

        if (result is AdobeAuthResult.AccessToken) {
            // The token from the AccessToken result replaces the result with MediaToken,
            // TveRegistrationNeeded or Failure.
            result = getMediaTokenResult(result.token)
        }

        if (!isDebugBuild() && !isUnitTest()) {
            Firebase.crashlytics.log("[debug][AdobeAuthService] Getting Adobe media token result: ${result.toString().maskWithX()}")
        }

        return result
    }

    /**
     * Reflects only the device type reported by accountService and makes no Adobe request.
     */
    override suspend fun isSubscriptionActive(): Boolean = accountService.getAuthState() == DeviceType2.TVE

    companion object {
        // Tokens are renewed this long before they expire
        private val EXPIRY_MARGIN = 30.seconds

        /**
         * These are the HTTP 401, 403, 404, 410 and 412 codes. Only ResponseError results are
         * compared against this list.
         */
        private val tveRegistrationCodes = listOf(
            HTTP_UNAUTHORIZED,
            HTTP_FORBIDDEN,
            HTTP_NOT_FOUND,
            HTTP_GONE,
            HTTP_PRECON_FAILED
        )
    }
}
