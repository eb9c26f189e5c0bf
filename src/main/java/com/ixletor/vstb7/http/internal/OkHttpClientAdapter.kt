/*
 * Implements the library's HttpClient on top of an OkHttpClient: each callWith fills an
 * OkHttpRequestAdapter builder from a lambda or an existing Request, creates an OkHttp call from
 * it and wraps that in OkHttpCallAdapter with the expected response type. The nested
 * OkHttpClientBuilder wraps an OkHttp builder; at construction it installs BASIC logging and,
 * outside unit tests, a shared disk cache sized by a quota. build() passes the OkHttp client
 * through instrumentation before wrapping it, and newBuilder copies the current configuration into
 * a fresh OkHttpClientBuilder.
 */
package com.ixletor.vstb7.http.internal

import com.conviva.instrumentation.tracker.OkHttp3Instrumentation
import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.http.HttpLogLevel
import com.ixletor.vstb7.http.Request
import com.ixletor.vstb7.http.buildWith
import com.ixletor.vstb7.http.isRunningHTTPClientUnitTests
import com.ixletor.vstb7.util.getApplicationContext
import com.ixletor.vstb7.util.computeDiskCacheDir
import com.ixletor.vstb7.util.getCacheQuota
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

internal class OkHttpClientAdapter( private val okHttpClient: OkHttpClient) :HttpClient  {

    override fun <ReqBody : Any, ResBody : Any> callWith(
        requestSerializationClass: KClass<ReqBody>,
        responseDeSerializationClass: KClass<ResBody>,
        build: Request.Builder<ReqBody>.() -> Unit
    ): Call<ReqBody, ResBody>{
       // Converts both KClasses to Java classes so this overload shares the Type-based path.
       return callWith(requestSerializationClass.java, responseDeSerializationClass.java, build)
    }

    override fun<ReqBody : Any, ResBody : Any> callWith(
        requestSerializationType: Type,
        responseDeSerializationType: Type,
        build: Request.Builder<ReqBody>.() -> Unit
    ): Call<ReqBody, ResBody> {
        val requestBuilder = OkHttpRequestAdapter
            .RequestBuilder<ReqBody>(requestSerializationType)
        // The caller's lambda configures the builder first; the OkHttp call is then created from
        // the built request's internalRequest.
        build(requestBuilder)
        val okHttpRequest = requestBuilder.build()
        return OkHttpCallAdapter(
            okHttpClient.newCall(okHttpRequest.internalRequest),
            okHttpRequest,
            responseDeSerializationType)
    }

    /**
     * Populates a fresh builder from an existing Request through buildWith instead of a
     * configuration lambda.
     */
    override fun<ReqBody : Any, ResBody : Any> callWith(
        requestSerializationClass: KClass<ReqBody>,
        responseDeSerializationClass: KClass<ResBody>,
        request: Request<ReqBody>
    ): Call<ReqBody, ResBody> {

        val requestBuilder = OkHttpRequestAdapter
            .RequestBuilder<ReqBody>(requestSerializationClass.java)
        requestBuilder.buildWith(request)

        val okHttpRequest = requestBuilder.build()
        return OkHttpCallAdapter(
            okHttpClient.newCall(okHttpRequest.internalRequest),
            okHttpRequest,
            responseDeSerializationClass)
    }

    /**
     * These read the wrapped OkHttpClient on each access; OkHttp reports 0 for a disabled timeout.
     */
    override val callTimeoutMillis: Int get() = okHttpClient.callTimeoutMillis
    override val connectTimeoutMillis: Int get() = okHttpClient.connectTimeoutMillis
    override val readTimeoutMillis: Int get() = okHttpClient.readTimeoutMillis
    override val writeTimeoutMillis: Int get() = okHttpClient.writeTimeoutMillis

    override fun newBuilder(): HttpClient.Builder {
        // The copied OkHttp builder shares this client's settings, but the new
        // OkHttpClientBuilder's init runs again, resetting logging to BASIC and recomputing the
        // cache.
        return OkHttpClientBuilder(okHttpClient.newBuilder())
    }

    internal class OkHttpClientBuilder(
        private val okHttpBuilder: OkHttpClient.Builder
    ): HttpClient.Builder {

        constructor():this(OkHttpClient.Builder())


        /**
         * Runs for both constructors before any caller configuration, so a later setLogLevel call
         * overrides the BASIC level.
         */
        init {
            setLogLevel(HttpLogLevel.BASIC)

            if(!isRunningHTTPClientUnitTests()) {
                computeHttpGetResponseCache()
            }
        }

        override fun callTimeout(timeout: Long, unit: TimeUnit): OkHttpClientBuilder {
           okHttpBuilder.callTimeout(timeout, unit)
            return this
        }

        override fun connectTimeout(timeout: Long, unit: TimeUnit): OkHttpClientBuilder {
            okHttpBuilder.connectTimeout(timeout, unit)
            return this
        }

        override fun followRedirects(followRedirects: Boolean): OkHttpClientBuilder {
            okHttpBuilder.followRedirects(followRedirects)
            return this
        }

        override fun readTimeout(timeout: Long, unit: TimeUnit): OkHttpClientBuilder {
            okHttpBuilder.readTimeout(timeout, unit)
            return this
        }

        /**
         * Adds an application interceptor that sets the User-Agent header on every request,
         * replacing any existing value; calling this twice adds two interceptors, and the
         * later-added one runs second, so its value wins.
         */
        override fun userAgent(userAgent: String): OkHttpClientBuilder {

            okHttpBuilder.addInterceptor(object :Interceptor{
                override fun intercept(chain: Interceptor.Chain): Response {
                    return chain.proceed(
                        chain.request().newBuilder().header(HttpClient.Builder.USER_AGENT,userAgent).build()
                    )
                }

            })


            return this
        }

        override fun writeTimeout(timeout: Long, unit: TimeUnit): OkHttpClientBuilder {
            okHttpBuilder.writeTimeout(timeout, unit)
            return this
        }

        private fun computeHttpGetResponseCache() :OkHttpClientBuilder{

            val cacheDir :File = computeDiskCacheDir(getApplicationContext(), DISK_CACHE_RESPONSE_SUBDIR)
            // A null or non-positive quota yields no cache; passing null to cache() also clears
            // any cache copied in through newBuilder.
            val cache: Cache? = getCacheQuota(getApplicationContext(), cacheDir)?.let { quota->
                if (quota <= 0)
                    return@let null
                else
                   return@let sharedResponseCache(cacheDir, quota )
            }
            okHttpBuilder.cache(cache)
            return this
        }

       /**
        * Each call builds a new OkHttpClient from the current builder state, so later builder
        * changes do not affect clients already built.
        */
       override fun build(): HttpClient {

           return OkHttpClientAdapter(
               OkHttp3Instrumentation.instrumentOkHttpClient(okHttpBuilder.build())
           )
       }

       override fun setLogLevel(level: HttpLogLevel): HttpClient.Builder {
           // Replaces any logging interceptor already added, so only the latest level applies.
           val interceptor = HttpLoggingInterceptor()
           interceptor.level = level.toLoggingInterceptorLogLevel()
           okHttpBuilder.interceptors().removeAll { it is HttpLoggingInterceptor }
           okHttpBuilder.addInterceptor(interceptor)

           return this
        }

        companion object{
           const val DISK_CACHE_RESPONSE_SUBDIR = "http_get_response"

           /**
            * Entries are never removed and getOrPut ignores the quota when the directory is
            * already present, so the first quota used for a directory sticks; access is serialized
            * only through the synchronized accessor below.
            */
           private val responseCaches = HashMap<File, Cache>()

           // One Cache per directory, shared by every builder.
           @Synchronized
           private fun sharedResponseCache(dir: File, quota: Long): Cache =
               responseCaches.getOrPut(dir) { Cache(dir, quota) }

        }
    }

}
