/*
 * Hands out OkHttp builders derived from one base client, each with its interceptors added in a
 * fixed order.
 */
package app.di3

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import rgh.interceptors.createInterceptor
import rgh.network.interceptors

class HttpClientFactory(
    connectivityInterceptor: ConnectivityInterceptor,
) {
    private val interceptors: List<Interceptor> = listOf(
        createInterceptor(),
        connectivityInterceptor,
    )

    private val builder = OkHttpClient()

    /**
     * With addInterceptors false only the rgh.network list is added; otherwise the two local
     * interceptors come first, then that list.
     */
    fun createBuilder(addInterceptors: Boolean = true): OkHttpClient.Builder {
        val builder = this.builder.newBuilder()
        if (addInterceptors) {
            interceptors.forEach { builder.addInterceptor(it) }
        }

        rgh.network.interceptors.forEach { builder.addInterceptor(it) }

        return builder
    }
}
