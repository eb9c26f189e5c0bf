/*
 * Wraps each OkHttp call and maps an IOException to a connectivity exception carrying the request
 * URL and the original error, or rethrows it when neither the status source nor the hasCause test
 * flags a network problem.
 */
package app.di3

import app.errors.hasCause
import app.network.error.NetworkFailure
import app.network2.ConnectionStatusSource
import com.velnevan.model.exception.MSGPlusConnectivityException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(
    private val networkConnectionService: ConnectionStatusSource,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        val url = request.url.toString()
        return try {
            chain.proceed(requestBuilder.build())
        } catch (e: IOException) {
            when {
                // Checked first, so with no connection the failure is NoNetwork even when the
                // cause is also a socket error.
                networkConnectionService.isNotConnected -> {
                    throw MSGPlusConnectivityException(NetworkFailure.NoNetwork, url, e)
                }

                e.hasCause { it.isNetworkException() } -> {
                    throw MSGPlusConnectivityException(NetworkFailure.ConnectionIssue, url, e)
                }

                else -> throw e
            }
        }
    }
}
