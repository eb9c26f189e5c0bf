/*
 * Retrofit interface for three JSON GET calls that take the same inputs: an Authorization header
 * plus deviceId, requestor and resource query parameters. Retrofit leaves out any header or query
 * parameter whose value is null.
 */
package rgh.adobe2

import com.velnevan.microservice_network.dto.adobe.GetAuthorizeResponseDto
import com.velnevan.microservice_network.dto.adobe.GetMediaTokenResponseDto
import com.velnevan.microservice_network.dto.adobe.GetTokensAuthzResponseDto
import retrofit2.http.GET as f
import retrofit2.http.Header as i
import retrofit2.http.Headers as k
import retrofit2.http.Query as t

interface AdobeAuthApi {
    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The two
     * below start with a slash and resolve from the host root.
     */
    @k("Accept: application/json")
    @f("api/v1/authorize")
    suspend fun authorize(
        @i("Authorization") token: String?,
        @t("deviceId") deviceId: String?,
        @t("requestor") requestor: String?,
        @t("resource") resource: String?
    ): GetAuthorizeResponseDto

    @k("Accept: application/json")
    @f("/api/v1/tokens/authz")
    suspend fun getTokensAuthz(
        @i("Authorization") token: String?,
        @t("deviceId") deviceId: String?,
        @t("requestor") requestor: String?,
        @t("resource") resource: String?
    ): GetTokensAuthzResponseDto

    @k("Accept: application/json")
    @f("/api/v1/tokens/media")
    suspend fun getMediaToken(
        @i("Authorization") token: String?,
        @t("deviceId") deviceId: String?,
        @t("requestor") requestor: String?,
        @t("resource") resource: String?
    ): GetMediaTokenResponseDto
}
