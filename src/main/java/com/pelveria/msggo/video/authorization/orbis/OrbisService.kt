/*
 * Declares the Retrofit endpoints for Orbis; each returns a raw Response, so safeRequest can check
 * the status instead of Retrofit throwing on errors.
 */
package com.pelveria.msggo.video.authorization.orbis

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface OrbisService {

    @POST(GET_SESSION_TOKEN_PATH)
    suspend fun getSessionToken(@Body sessionTokenBody: SessionTokenBody): Response<SessionTokenDto>

    @POST("/ocm/v2/entities/{entityId}/signed_url")
    suspend fun getSignedUrl(
        @Path("entityId") entityId: String,
        @Body signedUrlBody: SignedUrlBody
    ): Response<SignedUrlResponseDto>

    @GET
    suspend fun getAdDetails(@Url url: String): Response<AdTrackingResponseDto>

    companion object {
        const val GET_SESSION_TOKEN_PATH = "/oam/v1/user/network"
    }

}
