/*
 * Builds the app-wide singletons: the Room database and its DAOs, a Gson with custom
 * deserializers, the authorizing OkHttp client, the Retrofit MsgService, preferences, the event
 * bus and analytics. The providers form a chain: SharedPreferences feeds DebugManager, which feeds
 * EnvironmentManager, which in turn supplies Mixpanel here and the Adobe objects in AdobeModule.
 * Each singleton provider runs once per component, on first request.
 */
package com.pelveria.msggo.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.pelveria.msggo.R
import com.pelveria.msggo.analytics.ConcurrentSessions
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.api.LiveDataCallAdapterFactory
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.api.SectionDeserializer
import com.pelveria.msggo.data.AppDatabase
import com.pelveria.msggo.data.ConfigDao
import com.pelveria.msggo.data.EpisodeItemDao
import com.pelveria.msggo.data.IDebugManager
import com.pelveria.msggo.data.ScheduleDao
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.data.TeamDao
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.di.modules.VideoPlayerModule
import com.pelveria.msggo.managers.DebugManager
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.utils.AppMetadata
import com.pelveria.msggo.utils.EndpointManager
import com.pelveria.msggo.utils.StringProvider
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [
    ViewModelModule::class,
    AdobeModule::class, VideoPlayerModule::class
])
class AppModule {

    @Singleton
    @Provides
    fun providesMsgDb(app: Application): AppDatabase {
        // With destructive fallback, a schema version change that has no matching migration drops
        // and recreates the tables. Cached data is lost, but the database still opens.
        return Room.databaseBuilder(app,
                AppDatabase::class.java, "msg.db")
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * Every DAO provider takes the one singleton AppDatabase, so all DAOs share the same
     * underlying database.
     */
    @Singleton
    @Provides
    fun provideConfigDao(db: AppDatabase): ConfigDao = db.configDao()

    @Singleton
    @Provides
    fun provideAllTeamsDao(db: AppDatabase): TeamDao = db.teamDao()

    @Singleton
    @Provides
    fun provideScheduleDao(db: AppDatabase): ScheduleDao = db.scheduleDao()

    @Singleton
    @Provides
    fun provideEpisodeItemDao(db: AppDatabase): EpisodeItemDao = db.episodeItemDao()

    /**
     * The deserializers handle WatchPage.PageSection and ConcurrentSessions.Conflicts. This same
     * Gson goes to Retrofit's converter and to AdobeHeartbeat, so any adapter registered here
     * applies to both.
     */
    @Singleton
    @Provides
    fun providesGson(): Gson = GsonBuilder()
            .registerTypeAdapter(WatchPage.PageSection::class.java, SectionDeserializer())
            .registerTypeAdapter(ConcurrentSessions.Conflicts::class.java, ConcurrentSessions.ConflictsDeserializer())
            .create()

    @Singleton
    @Provides
    fun providesOkhttpClient(): OkHttpClient =
            OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        val request: Request = chain.request()
                        // Requests that EndpointManager reports as already authorized pass through
                        // unchanged. Every other request is replaced by EndpointManager's
                        // authorized copy before it is sent.
                        if (EndpointManager.alreadyHasAuthorizationHeader(request)) {
                            chain.proceed(request)
                        } else {
                            chain.proceed(EndpointManager.getAuthorizedRequest(request))
                        }
                    }
                    .authenticator { route, response ->
                        val request = response.request
                        // OkHttp calls this on a 401 and retries the returned request once; a
                        // second 401 returns null and ends the retries.
                        if (response.priorResponse != null) null
                        else EndpointManager.getAuthorizedRequest(request)
                    }
                    .build()

    @Singleton
    @Provides
    fun providesMsgService(gson: Gson): MsgService {
        // The client comes from a direct call to providesOkhttpClient() rather than from
        // injection. That call builds another OkHttpClient with the same interceptor and
        // authenticator instead of reusing the singleton instance.
        return Retrofit.Builder()
                .baseUrl("https://www.videoapp.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(providesOkhttpClient())
                .build()
                .create(MsgService::class.java)
    }

    @Provides
    @Singleton
    fun provideSharedPrefDatabase(app: Application) =
            SharedPrefDatabase(app.baseContext)

    @Singleton
    @Provides
    fun provideBus(): Bus = Bus()

    @Provides
    @Singleton
    @JvmName("provideSharedPreferences\$app_productionRelease")
    internal fun provideSharedPreferences(app: Application): SharedPreferences {
        // The preferences file is named after the app_name string resource, so changing that
        // string points the app at a different file.
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    @JvmName("provideDebugManager\$app_productionRelease")
    internal fun provideDebugManager(preferences: SharedPreferences): DebugManager {
        // Binds the IDebugManager implementation to the DebugManager type that EnvironmentManager
        // depends on.
        return IDebugManager(preferences)
    }

    @Provides
    @Singleton
    fun provideEnvironmentManager(debugManager: DebugManager) = EnvironmentManager(debugManager)

    @Provides
    @Singleton
    fun provideStringProvider(app: Application) = StringProvider(app)

    @Provides
    @Singleton
    fun provideMixpanelApi(app: Application, environmentManager: EnvironmentManager): MixpanelAPI {
        // The token comes from the EnvironmentManager instance, while backendUrl is read from the
        // EnvironmentManager class itself. Mixpanel traffic is sent to that backend's /mixpanel
        // path.
        return MixpanelAPI.getInstance(app, environmentManager.mixpanelToken).apply {
            setServerURL(EnvironmentManager.backendUrl + "/mixpanel")
        }
    }

    @Provides
    @Singleton
    fun provideMixpanelUtil(app: Application, mixpanelAPI: MixpanelAPI): MixpanelManager {
        return MixpanelManager(app, mixpanelAPI)
    }

    @Provides
    @Singleton
    fun provideAppMetadata(app: Application) = AppMetadata(app)
}
