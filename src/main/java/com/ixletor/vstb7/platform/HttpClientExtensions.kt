@file:JvmName("HttpClientExtensions")

package com.ixletor.vstb7.platform

import android.os.SystemClock
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.http.CallInterruptedException
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.http.Request
import com.ixletor.vstb7.http.Response
import com.ixletor.vstb7.http.ResponseDeserializationException
import com.ixletor.vstb7.http.awaitResult
import com.ixletor.vstb7.platform.internal.AuthorizedHttpCall
import com.ixletor.vstb7.platform.internal.PlatformAuthorizerImpl
import com.ixletor.vstb7.platform.internal.logger
import com.ixletor.vstb7.platform.model.DataResponse
import com.ixletor.vstb7.platform.model.MultiDataResponse
import com.ixletor.vstb7.platform.model.NoDataResponse
import com.ixletor.vstb7.platform.model.SingleDataResponse
import com.ixletor.vstb7.platform.model.isSuccess
import com.ixletor.vstb7.platform.model.toError
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.squareup.moshi.Types

/** Header key for the authorization header */
const val HTTP_HEADER_AUTHORIZATION_KEY = "Authorization"

/** Prefix for bearer authorization  */
private const val HTTP_HEADER_BEARER_AUTH_PREFIX = "Bearer"

/** Prefix for basic authorization */
private const val HTTP_HEADER_BASIC_AUTH_PREFIX = "Basic"

/** X-Authorization HTTP Header */
const val HTTP_HEADER_X_AUTHORIZATION_KEY = "X-Authorization"

/** X-Client-Id HTTP Header */
const val HTTP_HEADER_X_CLIENT_ID_KEY = "X-Client-Id"

/** Precondition message for PlatformAuthorizer */
const val CREATE_AUTHORIZER_PRECONDITION_MSG = "PlatformAuthorizer must be created"

/** Adapts [HttpClient.callWith] and wraps the resulting call in an [AuthorizedHttpCall].
 * The request and response types are taken from the reified type parameters.
 *
 * REFERENCE: See [HttpClient.callWith]
 * */
inline fun <reified ReqBody : Any, reified ResBody : Any> HttpClient.authorizedCallWith(
    platformAuthorizer: PlatformAuthorizer = PlatformAuthorizer.instance ?: throw IllegalArgumentException(
        CREATE_AUTHORIZER_PRECONDITION_MSG
    ),
    noinline builder: Request.Builder<ReqBody>.() -> Unit
): Call<ReqBody, ResBody> {
    // Reified parameters supply the body classes, so callers don't pass types. The default
    // authorizer throws IllegalArgumentException when none has been created.
    val call = callWith(ReqBody::class, ResBody::class, builder)
    return AuthorizedHttpCall(platformAuthorizer, this, ReqBody::class, ResBody::class, call)
}

/* Adapts [HttpClient.callWith] and wraps the resulting call in an [AuthorizedHttpCall].
 * Compared to the above method, this api takes explicit types for Serialization/Deserialization
 * of request and response respectively.
 *
 * REFERENCE: See [HttpClient.callWith]
 * */
fun <ReqBody : Any, ResBody : Any> HttpClient.authorizedCallWith(
    platformAuthorizer: PlatformAuthorizer = PlatformAuthorizer.instance ?: throw IllegalArgumentException(
        CREATE_AUTHORIZER_PRECONDITION_MSG
    ),
    requestSerializationType: Type,
    responseDeSerializationType: Type,
    builder: Request.Builder<ReqBody>.() -> Unit
): Call<ReqBody, ResBody> {
    return AuthorizedHttpCall(
        platformAuthorizer = platformAuthorizer,
        httpClient = this,
        httpCall = callWith(requestSerializationType, responseDeSerializationType, builder),
        requestType = requestSerializationType,
        responseType = responseDeSerializationType
    )
}

/**
 * Awaits the result of the call via [awaitResult], mapping an unauthorized response and
 * client failures to platform errors.
 *
 * REFERENCE: See [awaitResult] & [AuthorizedHttpCall]
 * */
suspend fun <ReqBody : Any, ResBody : Any> Call<ReqBody, ResBody>.awaitPlatformResult(): Result<ResBody, Error> {
    logger.trace { "awaiting result" }
    val result = this.awaitResult()
    logger.trace { "responseCode = ${this.response?.code}" }
    // A 401 response overrides whatever the call produced, so even a successfully deserialized
    // body comes back as a Failure, and the auth token is dropped before returning.
    inferInvalidAccessError(this.response)?.let {
        return Result.Failure(it)
    }
    return when (result) {
        is Result.Failure -> {
            // Each client failure type maps to a fixed platform error code, and the original
            // exception is not carried over.
            val error = when (result.value) {
                is CallInterruptedException -> Error(65796, "Call interrupted because of Network Issues")
                is ResponseDeserializationException -> Error(131333, "Invalid response type from Server")
            }
            Result.Failure(error)
        }
        is Result.Success -> {
            // Only non-GET requests mark requestBody, so the server time latch is refreshed only
            // after such a call reaches one of the resolveService functions.
            if (this.request.method != "GET")
                requestBody = this.request
            Result.Success(result.value)
        }
    }
}

/** For any response from HTTP client if the response code is 401 then authorization token must be
 * invalidated for next API acccess. */
private const val UNAUTHROIZED_HTTP_STATUS_CODE = 401

/** Returns an authorization error for a 401 response, disposing the current auth token */
private fun inferInvalidAccessError(
    response: Response<*>?,
    contextDescription: String? = null
): Error? {
    response ?: return null
    // Only PlatformAuthorizerImpl has its token disposed; other authorizer types keep their token,
    // but the error is returned either way. This throws if no PlatformAuthorizer has been created.
    if (response.code == UNAUTHROIZED_HTTP_STATUS_CODE) {
        val authorizer = PlatformAuthorizer.instance
            ?: throw IllegalArgumentException(CREATE_AUTHORIZER_PRECONDITION_MSG)
        if (authorizer is PlatformAuthorizerImpl) {
            authorizer.disposeAuthToken()
        }
        return Error(131330, "Not Authorized to perform the Request", contextDescription)
    }
    return null
}

/** Send Http Multi Data Request */
inline fun <reified ReqBody : Any, reified ResBody : Any>
    HttpClient.multiDataAuhtorizedCallWith(
    platformAuthorizer: PlatformAuthorizer = PlatformAuthorizer.instance ?: throw IllegalArgumentException(
        CREATE_AUTHORIZER_PRECONDITION_MSG
    ),
    noinline builder: Request.Builder<ReqBody>.() -> Unit
): Call<ReqBody, MultiDataResponse<ResBody>> {
    // The parameterized type keeps ResBody for deserialization, which the erased MultiDataResponse
    // class alone would lose.
    val responseType: ParameterizedType =
        Types.newParameterizedType(MultiDataResponse::class.java, ResBody::class.java)
    return AuthorizedHttpCall(
        platformAuthorizer = platformAuthorizer,
        httpClient = this,
        httpCall = callWith(ReqBody::class.java, responseType, builder),
        responseType = responseType,
        requestType = ReqBody::class.java
    )
}

/** Send Http No Data Request */
inline fun <reified ReqBody : Any> HttpClient.noDataAuhtorizedCallWith(
    platformAuthorizer: PlatformAuthorizer = PlatformAuthorizer.instance ?: throw IllegalArgumentException(
        CREATE_AUTHORIZER_PRECONDITION_MSG
    ),
    noinline builder: Request.Builder<ReqBody>.() -> Unit
): Call<ReqBody, NoDataResponse> {

    return AuthorizedHttpCall(
        platformAuthorizer,
        this,
        httpCall = callWith(
            ReqBody::class.java,
            NoDataResponse::class.java,
            builder
        ),
        responseType = NoDataResponse::class.java,
        requestType = ReqBody::class.java
    )
}

/**
 * -1 means no server time has been latched yet.
 */
private var PLATFORM_SERVICE_LATCH_TIME_MS = -1L

@Suppress("PropertyName")
private var PLATFORM_SERVICE_LATCH_UPDATE_LOCAL_MS = -1L

/* Private */
/** Latches the server time from the response header together with the local elapsed time */
private fun updateServerLatchTime(
    response: DataResponse
) {
    // A header systemTime of -1 is stored too, which resets the latch so platformServiceTime
    // returns -1; the local reference is kept only for a real value.
    PLATFORM_SERVICE_LATCH_TIME_MS = response.header.systemTime
    if (PLATFORM_SERVICE_LATCH_TIME_MS != -1L) {
        PLATFORM_SERVICE_LATCH_UPDATE_LOCAL_MS = SystemClock.elapsedRealtime()
    }
}

/**
 * A non-null value marks a completed non-GET request whose response has not yet updated the latch.
 */
private var requestBody: Request<*>? = null

/** Reference time for Platfrom Service API Request */
fun platformServiceTime(): Long {
    // Returns -1 until a server time has been latched. For example, latching 1000000 at elapsed
    // 5000 and calling at elapsed 7500 gives 1002500. elapsedRealtime keeps counting through deep
    // sleep and ignores wall clock changes.
    return if (PLATFORM_SERVICE_LATCH_TIME_MS == -1L) {
        PLATFORM_SERVICE_LATCH_TIME_MS
    } else {
        val additionalTime = SystemClock.elapsedRealtime() - PLATFORM_SERVICE_LATCH_UPDATE_LOCAL_MS
        PLATFORM_SERVICE_LATCH_TIME_MS + additionalTime
    }
}

/** String extension to provide Basic Authorization header */
fun String.toBasicAuthorizationHeader() = "$HTTP_HEADER_BASIC_AUTH_PREFIX $this"

/** String extension to provide Bearer Authorization header */
fun String.toBearerAuthorizationHeader() = "$HTTP_HEADER_BEARER_AUTH_PREFIX $this"

/** To convert any platform service type result to a potential list for a service [MultiDataResponse]
 * <T> type will be the return type of the service */
fun <T> Result<out MultiDataResponse<out T>, out Error>.resolveServiceMultiDataResult(): Result<List<T>, Error> {
    logger.trace { "Result is $this" }
    return when (this) {
        is Result.Failure -> Result.Failure(this.value)
        is Result.Success -> {
            val response = this.value
            // The latch update happens once per marked request; clearing requestBody stops a later
            // GET result from latching its header time.
            requestBody?.let {
                updateServerLatchTime(response)
                requestBody = null
            }
            // A non-success header becomes error 131334, with the header's sub errors attached as
            // the server error.
            if (response.isSuccess())
                Result.Success(response.data)
            else
                Result.Failure(
                    Error(131334, PLATFORM_SERVICE_FAILURE_MSG, internalError = response.header.subErrors.toError())
                )
        }
    }
}

/** To convert any platform service type result to a potential for a service [NoDataResponse] */
fun Result<NoDataResponse, out Error>.resolveServiceNoDataResult(): Result<Unit, Error> {
    logger.trace { "Result is $this" }
    return when (this) {
        is Result.Failure -> Result.Failure(this.value)
        is Result.Success -> {
            val response = this.value
            // Same one-shot rule as in the multi data resolver: only a pending non-GET request
            // triggers a latch update.
            requestBody?.let {
                updateServerLatchTime(response)
                requestBody = null
            }
            if (response.isSuccess())
                Result.Success(Unit)
            else
                Result.Failure(
                    Error(131334, PLATFORM_SERVICE_FAILURE_MSG, internalError = response.header.subErrors.toError())
                )
        }
    }
}

/** To convert any platform service type result to a potential for a service [SingleDataResponse]
 * <T> type will be the return type of the service */
fun <T> Result<out SingleDataResponse<out T>, out Error>.resolveServiceSingleDataResult(): Result<T, Error> {
    logger.trace { "Result is $this" }
    return when (this) {
        is Result.Failure -> Result.Failure(this.value)
        is Result.Success -> {
            val response = this.value
            // Same one-shot rule as in the multi data resolver: only a pending non-GET request
            // triggers a latch update.
            requestBody?.let {
                updateServerLatchTime(response)
                requestBody = null
            }
            if (response.isSuccess()) {
                // A success response without data throws IllegalStateException rather than
                // returning a Failure.
                Result.Success(
                    checkNotNull(response.data) {
                    "data cannot be null on success"
                })
            } else {
                Result.Failure(
                    Error(131334, PLATFORM_SERVICE_FAILURE_MSG, internalError = response.header.subErrors.toError())
                )
            }
        }
    }
}

/** Send Http Single Data Request */
inline fun <reified ReqBody : Any, reified ResBody : Any>
    HttpClient.singleDataAuhtorizedCallWith(
    platformAuthorizer: PlatformAuthorizer = PlatformAuthorizer.instance ?: throw IllegalArgumentException(
        CREATE_AUTHORIZER_PRECONDITION_MSG
    ),
    noinline builder: Request.Builder<ReqBody>.() -> Unit
): Call<ReqBody, SingleDataResponse<ResBody>> {

    // The parameterized type keeps ResBody for deserialization, which the erased
    // SingleDataResponse class alone would lose.
    val responseType = Types.newParameterizedType(SingleDataResponse::class.java, ResBody::class.java)
    return AuthorizedHttpCall(
        platformAuthorizer = platformAuthorizer,
        httpClient = this,
        httpCall = callWith(ReqBody::class.java, responseType, builder),
        responseType = responseType,
        requestType = ReqBody::class.java
    )
}

const val PLATFORM_SERVICE_FAILURE_MSG = "Platform Service Returned Failure"
