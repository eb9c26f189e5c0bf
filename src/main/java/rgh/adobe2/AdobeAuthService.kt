/*
 * Implements app.di3's AdobeAuthApi, imported as AdobeAuthDataSource. Each call is forwarded
 * unchanged to the rgh.adobe2 Retrofit interface of the same simple name, with adobeAccessToken
 * passed as token and getAuthorize mapped to authorize.
 */
package rgh.adobe2

import com.velnevan.microservice_network.dto.adobe.GetAuthorizeResponseDto
import com.velnevan.microservice_network.dto.adobe.GetMediaTokenResponseDto
import com.velnevan.microservice_network.dto.adobe.GetTokensAuthzResponseDto
import app.di3.AdobeAuthApi as AdobeAuthDataSource
import retrofit2.Retrofit as t

class AdobeAuthService : AdobeAuthDataSource {

    /**
     * Must be assigned before the first call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adobeRetrofit: t

    /**
     * Created once on first use, so assigning adobeRetrofit again afterwards does not change which
     * Retrofit serves calls.
     */
    private val api: AdobeAuthApi by lazy { adobeRetrofit.create(AdobeAuthApi::class.java) }

    override suspend fun getAuthorize(
        adobeAccessToken: String?,
        deviceId: String?,
        requestor: String?,
        resource: String?
    ): GetAuthorizeResponseDto =
        api.authorize(
            token = adobeAccessToken,
            deviceId = deviceId,
            requestor = requestor,
            resource = resource
        )

    override suspend fun getTokensAuthz(
        adobeAccessToken: String?,
        deviceId: String?,
        requestor: String?,
        resource: String?
    ): GetTokensAuthzResponseDto =
        api.getTokensAuthz(
            token = adobeAccessToken,
            deviceId = deviceId,
            requestor = requestor,
            resource = resource
        )

    override suspend fun getMediaToken(
        adobeAccessToken: String?,
        deviceId: String?,
        requestor: String?,
        resource: String?
    ): GetMediaTokenResponseDto =
        api.getMediaToken(
            token = adobeAccessToken,
            deviceId = deviceId,
            requestor = requestor,
            resource = resource
        )
}
