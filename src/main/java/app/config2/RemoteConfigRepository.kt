/*
 * Implements ConfigApi by forwarding each call to a Retrofit-generated RemoteConfigApi, adding a
 * fixed header value. The splash call also fixes the tracking URL and network values, leaving the
 * other query parameters at their interface defaults.
 */
package app.config2

import app.di3.ConfigApi
import com.velnevan.microservice_network.dto.environment.ConfigDto
import com.velnevan.microservice_network.dto.environment.StatsTabsDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

class RemoteConfigRepository(
    private val retrofit: Retrofit,
) : ConfigApi {

    /**
     * The proxy is built on first use, so Retrofit is not asked to create it until a call is made.
     * by lazy is synchronized by default.
     */
    private val api by lazy { retrofit.create(RemoteConfigApi::class.java) }

    override suspend fun getStatsTabs(
        environment: String,
        platform: String,
        version: String,
    ): StatsTabsDto {
        // The interface takes platform first while this method takes environment first, so these
        // positional arguments must keep this order.
        return api.getWebViewConfig(
            platform,
            environment,
            version,
            "YOUR_API_KEY",
        )
    }

    override suspend fun getTranslations(
        languageCode: String,
        environment: String,
        platform: String,
        version: String,
    ): Map<String, String> {
        // languageCode moves from first place here to fourth in the interface call.
        return api.getTranslations(
            platform,
            environment,
            version,
            languageCode,
            "YOUR_API_KEY",
        )
    }

    override suspend fun getConfig(
        environment: String,
        platform: String,
        version: String,
    ): ConfigDto {
        return api.getAppConfig(
            platform,
            environment,
            version,
            "YOUR_API_KEY",
        )
    }

    override suspend fun getSplashSponsorLogo(
        deviceId: String,
        randomNumber: String,
    ): Response<ResponseBody> {
        // Only pvrn and _fw_vcid2 get a trailing semicolon. For randomNumber 42, vprn is 42 and
        // pvrn is 42;.
        return api.splashSponsorLogoImpression(
            url = "https://ad.tracking.example/ad/g/1",
            nw = "YOUR_NETWORK_ID",
            prof = "YOUR_NETWORK_ID:streamapp_tracking_H",
            vprn = randomNumber,
            pvrn = "$randomNumber;",
            _fw_vcid2 = "$deviceId;",
        )
    }
}
