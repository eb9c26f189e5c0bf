/*
 * Declares one POST endpoint that sends a token request body and gets back a
 * PpvPurchaseAccessTokenResponseDto. The two authorization tokens and the client id travel as
 * headers, and the path resolves under the base URL.
 */
package rgh.api

import com.velnevan.microservice_network.dto.quickplay.request.purchase.PpvPurchaseTokenRequestBody
import com.velnevan.microservice_network.dto.quickplay.response.purchase.PpvPurchaseAccessTokenResponseDto
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** PPV (pay-per-view) access-token endpoint. */
interface PpvPurchaseApi {

    @POST("media/content/checkredeem")
    suspend fun getPpvPurchaseAccessToken(
        @Header("Authorization") authorization: String,
        @Header("X-Authorization") xAuthorization: String,
        @Header("X-Client-Id") xClientId: String,
        @Body body: PpvPurchaseTokenRequestBody
    ): PpvPurchaseAccessTokenResponseDto
}
