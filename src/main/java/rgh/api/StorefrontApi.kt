/*
 * Declares the storefront list endpoint, whose parameters start with reg and dt. A null type or
 * sortBy drops that query parameter.
 */
package rgh.api

import com.velnevan.microservice_network.dto.quickplay.response.StorefrontsResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

interface StorefrontApi {

    @GET("storefront/list")
    suspend fun getStorefronts(
        @Query("reg") zone: String,
        @Query("dt") deviceType: String,
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("ty") type: String?,
        @Query("sortBy") sortBy: String?
    ): StorefrontsResponseDto
}
