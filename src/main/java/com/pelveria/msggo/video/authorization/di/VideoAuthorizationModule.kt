/*
 * Dagger module that builds MsgGoVideoAuthorization and its dependencies. OrbisService comes from
 * Retrofit with a Moshi converter and an OkHttp client that carries OrbisHeaderInterceptor. The
 * interceptor is the only singleton-scoped provision, so the instance inside the client is the
 * same one handed to MsgGoVideoAuthorization. The other providers are unscoped and build new
 * objects each time they are requested.
 */
package com.pelveria.msggo.video.authorization.di

import com.pelveria.msggo.video.authorization.VideoAuthorization
import com.pelveria.msggo.video.authorization.ads.AdsParametersFactory
import com.pelveria.msggo.video.authorization.ads.OrbisAdsParametersFactory
import com.pelveria.msggo.video.authorization.orbis.MsgGoVideoAuthorization
import com.pelveria.msggo.video.authorization.orbis.OrbisHeaderInterceptor
import com.pelveria.msggo.video.authorization.orbis.OrbisService
import com.pelveria.msggo.video.authorization.utils.RandomUuidGenerator
import com.pelveria.msggo.video.authorization.utils.UuidGenerator
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.net.URL
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
object VideoAuthorizationModule {
    @Provides
    fun provideVideoAuthorization(
        orbisService: OrbisService,
        moshi: Moshi,
        base64Encoder: VideoAuthorization.Base64Encoder,
        orbisHeaderInterceptor: OrbisHeaderInterceptor,
        adsParametersFactory: AdsParametersFactory
    ): VideoAuthorization {
        return MsgGoVideoAuthorization(
            orbisService,
            moshi,
            base64Encoder,
            orbisHeaderInterceptor,
            adsParametersFactory
        )
    }

    @Provides
    fun provideOrbisService(
        baseUrl: URL,
        moshi: Moshi,
        client: OkHttpClient
    ): OrbisService {
        // Retrofit converts the URL and rejects a base whose path does not end in "/", so the
        // injected authBaseUrl must end with one.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(client)
            .build()
        return retrofit.create(OrbisService::class.java)
    }

    @Provides
    fun provideHttpClient(orbisHeaderInterceptor: OrbisHeaderInterceptor): OkHttpClient {
        // Added with addInterceptor, so it sees each call once, before redirects and retries are
        // handled.
        return OkHttpClient.Builder()
            .addInterceptor(orbisHeaderInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideOrbisHeaderInterceptor(
        uuidGenerator: UuidGenerator,
        networkSessionToken: String
    ): OrbisHeaderInterceptor {
        return OrbisHeaderInterceptor(uuidGenerator, networkSessionToken)
    }

    @Provides
    fun provideUuidDGenerator(): UuidGenerator {
        // RandomUuidGenerator is an object, so every UuidGenerator injection gets the same
        // instance even though the provider is unscoped.
        return RandomUuidGenerator
    }

    @Provides
    fun provideMoshi(): Moshi {
        // No custom adapters are registered, so only Moshi's built-in types are handled.
        return Moshi.Builder()
            .build()
    }

    @Provides
    fun provideAdsParametersFactory(
        uuidGenerator: UuidGenerator
    ): AdsParametersFactory {
        return OrbisAdsParametersFactory(uuidGenerator)
    }
}
