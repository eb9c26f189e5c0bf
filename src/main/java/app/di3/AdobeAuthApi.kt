/*
 * Declares three suspending authorization calls that each take the same four nullable strings (an
 * access token, a device id, a requestor and a resource) and each return a different response DTO.
 */
package app.di3

import com.velnevan.microservice_network.dto.adobe.GetAuthorizeResponseDto
import com.velnevan.microservice_network.dto.adobe.GetMediaTokenResponseDto
import com.velnevan.microservice_network.dto.adobe.GetTokensAuthzResponseDto

interface AdobeAuthApi {

    suspend fun getAuthorize(
        adobeAccessToken: String?,
        deviceId: String?,
        requestor: String?,
        resource: String?,
    ): GetAuthorizeResponseDto

    suspend fun getTokensAuthz(
        adobeAccessToken: String?,
        deviceId: String?,
        requestor: String?,
        resource: String?,
    ): GetTokensAuthzResponseDto

    suspend fun getMediaToken(
        adobeAccessToken: String?,
        deviceId: String?,
        requestor: String?,
        resource: String?,
    ): GetMediaTokenResponseDto
}
