/*
 * Fetches access tokens and a device geolocation from a platform service through authorized HTTP
 * calls. Each function takes the shared HTTP client from the internals object and builds a Moshi
 * parameterized type for SingleDataResponse of the payload class. It wraps a request built with
 * callWith in an AuthorizedHttpCall together with the caller's PlatformAuthorizer, then suspends
 * on awaitPlatformResult. The outcome is converted into a Result of the payload or an Error. The
 * three token overloads differ only in which request fields they fill and which path they post to.
 */
package com.ixletor.vstb7.platform

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.platform.internal.AuthorizedHttpCall
import com.ixletor.vstb7.platform.internal._PlatormCoreInternals
import com.ixletor.vstb7.platform.model.AdobePrimetimeAuthRequest
import com.ixletor.vstb7.platform.model.AdobePrimetimeAuthResponse
import com.ixletor.vstb7.platform.model.GeoLocation
import com.ixletor.vstb7.platform.model.SingleDataResponse

import java.lang.reflect.ParameterizedType

import com.squareup.moshi.Types

class PlatformCoreExtensions {
    companion object {
        private const val primeTokenPath = "platform/access/token"
        /**
         * Only the overload that also takes userId and profileId posts to this path; the other two
         * use primeTokenPath.
         */
        private const val primeTokenPathV2 = "platform/access/token/v2"

        private const val geoPath = "device/location/lookup"

        suspend fun getAdobePrimetimeToken(endPointURL: String, request: AdobePrimetimeAuthRequest,
                                           platformAuthorizer: PlatformAuthorizer): Result<AdobePrimetimeAuthResponse, Error> {
            val platformHttpClient: HttpClient = _PlatormCoreInternals.platformHttpClient
            // The generic SingleDataResponse class alone loses its type argument to erasure, so
            // this parameterized type lets the body be parsed as
            // SingleDataResponse<AdobePrimetimeAuthResponse>; the same type is passed to both
            // AuthorizedHttpCall and callWith.
            val responseType: ParameterizedType = Types.newParameterizedType(
                    SingleDataResponse::class.java, AdobePrimetimeAuthResponse::class.java)
            // The call gets the authorizer, the shared client, the request and response types, and
            // the prepared request, so both it and the inner call agree on the body and response
            // shapes.
            val call = AuthorizedHttpCall<AdobePrimetimeAuthRequest, SingleDataResponse<AdobePrimetimeAuthResponse>>(platformAuthorizer, platformHttpClient,
                    AdobePrimetimeAuthRequest::class.java, responseType,
                    platformHttpClient.callWith(AdobePrimetimeAuthRequest::class.java, responseType) {
                        url(endPointURL)
                        // The path segment is added after the caller-supplied endpoint is set as
                        // the base URL.
                        pathSegment(primeTokenPath)
                        post(request)
                    })
            val response = call.awaitPlatformResult()
            // The return type fixes this conversion as yielding either the token payload or an
            // Error.
            return response.resolveServiceSingleDataResult()
        }

        suspend fun getAdobePrimetimeToken(endPointURL: String, deviceId: String, deviceInfo: String,
                                           platformAuthorizer: PlatformAuthorizer): Result<AdobePrimetimeAuthResponse, Error> {
            // Only the device fields are set here, unlike the user-and-profile overload below.
            val request = AdobePrimetimeAuthRequest(deviceId, deviceInfo)
            val platformHttpClient: HttpClient = _PlatormCoreInternals.platformHttpClient
            val responseType: ParameterizedType = Types.newParameterizedType(
                    SingleDataResponse::class.java, AdobePrimetimeAuthResponse::class.java)
            val call = AuthorizedHttpCall<AdobePrimetimeAuthRequest, SingleDataResponse<AdobePrimetimeAuthResponse>>(platformAuthorizer, platformHttpClient,
                    AdobePrimetimeAuthRequest::class.java, responseType,
                    platformHttpClient.callWith(AdobePrimetimeAuthRequest::class.java, responseType) {
                        url(endPointURL)
                        pathSegment(primeTokenPath)
                        post(request)
                    })
            val response = call.awaitPlatformResult()
            return response.resolveServiceSingleDataResult()
        }

        suspend fun getAdobePrimetimeToken(endPointURL: String, deviceId: String, deviceInfo: String,
                                           userId: String, profileId: String,
                                           platformAuthorizer: PlatformAuthorizer): Result<AdobePrimetimeAuthResponse, Error> {
            // This request also carries the user and profile and goes to the v2 path.
            val request = AdobePrimetimeAuthRequest(deviceId, deviceInfo, userId, profileId)
            val platformHttpClient: HttpClient = _PlatormCoreInternals.platformHttpClient
            val responseType: ParameterizedType = Types.newParameterizedType(
                    SingleDataResponse::class.java, AdobePrimetimeAuthResponse::class.java)
            val call = AuthorizedHttpCall<AdobePrimetimeAuthRequest, SingleDataResponse<AdobePrimetimeAuthResponse>>(platformAuthorizer, platformHttpClient,
                    AdobePrimetimeAuthRequest::class.java, responseType,
                    platformHttpClient.callWith(AdobePrimetimeAuthRequest::class.java, responseType) {
                        url(endPointURL)
                        pathSegment(primeTokenPathV2)
                        post(request)
                    })
            val response = call.awaitPlatformResult()
            return response.resolveServiceSingleDataResult()
        }

        suspend fun getGeoLocation(endPointURL: String, platformAuthorizer: PlatformAuthorizer,
                                   queryParameters: Map<String, String>?): Result<GeoLocation, Error> {
            val platformHttpClient: HttpClient = _PlatormCoreInternals.platformHttpClient
            val responseType: ParameterizedType = Types.newParameterizedType(
                    SingleDataResponse::class.java, GeoLocation::class.java)
            // Unit serves as the request type because this call is a GET with no body.
            val call = AuthorizedHttpCall<Unit, SingleDataResponse<GeoLocation>>(platformAuthorizer, platformHttpClient,
                    Unit::class.java, responseType,
                    platformHttpClient.callWith(Unit::class.java, responseType) {
                        url(endPointURL)
                        pathSegment(geoPath)
                        // A null map adds no query parameters, while an empty map is still passed
                        // to queryParameters.
                        if (queryParameters != null) {
                            queryParameters(queryParameters)
                        }
                        get()
                    })
            val response = call.awaitPlatformResult()
            return response.resolveServiceSingleDataResult()
        }
    }
}
