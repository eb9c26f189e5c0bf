/*
 * `harmonicRetrofit` must be set before `apiLazy` is first read, because the lazy builds the
 * `Marker` service from it once.
 */
package app.network

import app.di3.ServiceMarker
import retrofit2.Retrofit
import rgh.network.Marker

class RetrofitHolder : ServiceMarker {

    lateinit var harmonicRetrofit: Retrofit

    private val apiLazy: Lazy<Marker> =
        lazy{ harmonicRetrofit.create(Marker::class.java) }
}
