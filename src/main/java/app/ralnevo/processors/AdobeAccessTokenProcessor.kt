/*
 * Swaps a given access token for an Adobe access token through RalnevoApi and returns the outcome
 * as an AdobeAuthResult. process rejects an empty token before making any call. It rethrows
 * cancellation so coroutine cancellation still propagates. A thrown exception, a response code of
 * "0", or a reply missing the token or expiry each become an AdobeError built by toFailure.
 */
package app.ralnevo.processors

import adobe.auth.AdobeAuthResult
import adobe.auth.AdobeAuthResult.AdobeError
import adobe.auth.AdobeAuthResult.AdobeSuccess
import app.di3.RalnevoApi
import app.ralnevo.mapper.toErrorMap
import app.network.error.RequestType
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class AdobeAccessTokenProcessor(private val ralnevoApi: RalnevoApi) {

    data class Arguments(
        val accessToken: String,
    )

    fun createArguments(accessToken: String): Arguments {
        return Arguments(accessToken)
    }

    suspend fun process(argument: Arguments): AdobeAuthResult {

        if (argument.accessToken.isEmpty()) {
            return AdobeAuthResult.AdobeError(MSGPlusException.Account.MissingAccessToken)
        }

        val response = try {
            ralnevoApi.getAdobeAccessToken(argument.accessToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return toFailure(emptyMap(), e)
        }

        return when {
            response.message.responseCode == "0" -> toFailure(response.message.toErrorMap())
            else -> {
                val accessToken = response.message.adobeAccessToken
                // expiresIn is treated as seconds: it is multiplied by 1000 and added to the
                // current time in millis, so 3600 gives an expiry one hour from now.
                val expiresIn = response.message.expiresIn?.toLong()

                // Both fields must be present; if either is null the reply counts as a failure
                // with an empty error map.
                if (accessToken != null && expiresIn != null) {
                    AdobeSuccess(
                        token = Token.AdobeAccess(
                            token = accessToken,
                            expirationTimeInMillis = System.currentTimeMillis() + expiresIn * 1000,
                        ),
                    )
                } else {
                    toFailure(emptyMap())
                }
            }
        }
    }

    /**
     * The default throwable is a fresh Throwable, so the Ralnevo exception has a cause even when
     * no exception was caught.
     */
    private fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable(),
    ) = AdobeError(
        throwable = MSGPlusException.Network.Ralnevo(
            request = RequestType.GET_ADOBE_ACCESS_TOKEN,
            errors = errors,
            cause = throwable,
        ),
    )
}
