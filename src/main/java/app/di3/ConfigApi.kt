/*
 * Declares suspending configuration calls keyed by environment, platform and version, and a
 * raw-body logo fetch.
 */
package app.di3

import com.velnevan.microservice_network.dto.environment.ConfigDto
import com.velnevan.microservice_network.dto.environment.StatsTabsDto
import kotlin.random.Random
import kotlin.random.nextULong
import okhttp3.ResponseBody
import retrofit2.Response

interface ConfigApi {

    suspend fun getConfig(
        environment: String,
        platform: String,
        version: String,
    ): ConfigDto

    suspend fun getStatsTabs(
        environment: String,
        platform: String,
        version: String,
    ): StatsTabsDto

    suspend fun getTranslations(
        languageCode: String,
        environment: String,
        platform: String,
        version: String,
    ): Map<String, String>

    /**
     * randomNumber defaults to a new random value from 10 up to, but not including,
     * ULong.MAX_VALUE, written in decimal, so each call that omits it sends a different one.
     */
    suspend fun getSplashSponsorLogo(
        deviceId: String,
        randomNumber: String = Random.nextULong(10UL, ULong.MAX_VALUE).toString(),
    ): Response<ResponseBody>
}
