package app.di3

import app.httpclient.addCommonInterceptors
import app.httpclient.addInterceptors
import rgh.interceptors.HttpsRedirectInterceptor
import rgh.network.Interceptors
import rgh.jk.w
import rgh.jk.z

class HttpClientFactory(
    connectivityInterceptor: ConnectivityInterceptor,
) {
    private val interceptors: List<w> = listOf(
        HttpsRedirectInterceptor.createInterceptor(),
        connectivityInterceptor,
    )

    private val builder = z()

    fun createBuilder(addInterceptors: Boolean = true): z.a {
        val builder = this.builder.D()
        if (addInterceptors) {
            builder.addInterceptors(interceptors)
        }

        // Common interceptors are always added. Only the HTTPS-redirect and connectivity pair is
        // dropped when addInterceptors is false.
        builder.addCommonInterceptors(Interceptors.getInterceptors())

        return builder
    }
}
