package app.di3

import app.errors.hasCause
import app.network.error.NetworkFailure
import app.network2.ConnectionStatusSource
import com.velnevan.model.exception.MSGPlusConnectivityException
import java.io.IOException
import rgh.jk.D
import rgh.jk.w

class ConnectivityInterceptor(
    private val networkConnectionService: ConnectionStatusSource,
) : w {

    override fun intercept(chain: w.a): D {
        val request = chain.o()
        val requestBuilder = request.i()
        // The URL is captured up front so it can be attached to any thrown connectivity exception.
        val url = request.k().toString()
        return try {
            chain.a(requestBuilder.b())
        } catch (e: IOException) {
            // The checks run in order: connection reported gives NoNetwork, then a socket-level
            // cause gives ConnectionIssue, and anything else is rethrown unchanged.
            when {
                networkConnectionService.isConnected() -> {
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
