/*
 * Declares Retrofit endpoints that fetch configuration by platform, environment and version, each
 * sending an x-api-key header. A fourth call requests an absolute tracking URL whose query
 * parameters are mostly defaulted.
 */
package app.config2

import com.velnevan.microservice_network.dto.environment.ConfigDto
import com.velnevan.microservice_network.dto.environment.StatsTabsDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface RemoteConfigApi {
    /**
     * The body is decoded as StatsTabsDto, which RemoteConfigRepository exposes as getStatsTabs.
     */
    @GET("v1/Configuration/WebViewConfig")
    suspend fun getWebViewConfig(
        @Query("platform") platform: String,
        @Query("environment") environment: String,
        @Query("version") version: String,
        @Header("x-api-key") apiKey: String,
    ): StatsTabsDto

    @GET("v1/Configuration/App")
    suspend fun getAppConfig(
        @Query("platform") platform: String,
        @Query("environment") environment: String,
        @Query("version") version: String,
        @Header("x-api-key") apiKey: String,
    ): ConfigDto

    /**
     * The body is decoded as a flat map from key to text. The trailing slash is part of the
     * requested path.
     */
    @GET("v1/Configuration/Translation/")
    suspend fun getTranslations(
        @Query("platform") platform: String,
        @Query("environment") environment: String,
        @Query("version") version: String,
        @Query("language") languageCode: String,
        @Header("x-api-key") apiKey: String,
    ): Map<String, String>

    // Tracking pixel request for the splash sponsor logo
    @GET
    suspend fun splashSponsorLogoImpression(
        @Url url: String,
        @Query("nw") nw: String,
        @Query("resp") resp: String = "ad",
        @Query("prof") prof: String,
        @Query("csid") csid: String = "streamapp_tracking_splash",
        @Query("caid") caid: String = "STREAMAPPTRACKING;",
        @Query("vprn") vprn: String,
        @Query("pvrn") pvrn: String,
        @Query("_fw_vcid2") _fw_vcid2: String,
        @Query("slid") slid: String = "tracker",
        @Query("tpcl") tpcl: String = "DISPLAY",
        @Query("ptgt") ptgt: String = "s",
        @Query("w") w: String = "1",
        @Query("h") h: String = "1",
    ): Response<ResponseBody>
}
