/*
 * Sends a wrapped HTTP call only after getting a platform access token and a user access token. It
 * then rebuilds the request with authorization and client-ID headers and sends the new call
 * through the given HttpClient. enqueue runs these steps as nested callbacks, execute runs them in
 * a blocking coroutine, and await turns enqueue into a suspend function. newInternalCall starts as
 * the wrapped call and is replaced by the rebuilt one, so request, response and cancel act on
 * whichever call is current. The volatile canceled flag links cancel to the send paths, so a
 * cancel made while tokens are being fetched still reaches the rebuilt call.
 */
package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.error.ExceptionalError
import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.http.CallInterruptedException
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.http.HttpClientException
import com.ixletor.vstb7.http.Request
import com.ixletor.vstb7.http.Response
import com.ixletor.vstb7.http.buildWith
import com.ixletor.vstb7.platform.HTTP_HEADER_AUTHORIZATION_KEY
import com.ixletor.vstb7.platform.HTTP_HEADER_X_AUTHORIZATION_KEY
import com.ixletor.vstb7.platform.HTTP_HEADER_X_CLIENT_ID_KEY
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.UserAuthorizationData
import com.ixletor.vstb7.platform.oauth2.model.AuthorizationData
import com.ixletor.vstb7.platform.toBearerAuthorizationHeader
import com.ixletor.vstb7.util.convertToResult
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Http Call implementation which enforces the following:
 *
 * 1. Before making the API request, PlatformAuthorizer#ensureAuthorization() should be called internally so as to make sure that
 * Authorization token is available.
 */
@PublishedApi
internal class AuthorizedHttpCall<ReqBody : Any, ResBody : Any> constructor (
    private val platformAuthorizer: PlatformAuthorizer,
    httpClient: HttpClient,
    requestType: Type,
    responseType: Type,
    httpCall: Call<ReqBody, ResBody>
) : Call<ReqBody, ResBody> {
    /**
     * Kept so enqueue and execute can build a fresh call; internalCall supplies the template
     * request and is not itself sent by either path.
     */
    private val internalHttpClient = httpClient
    private val requestSerializationType = requestType
    private val responseDeSerializationType = responseType
    private val internalCall = httpCall

    /**
     * Accepts KClass tokens and passes on their Java classes as the request and response Types.
     */
    constructor(platformAuthorizer: PlatformAuthorizer, internalHttpClient: HttpClient,
                requestSerializationClass: KClass<ReqBody>,  responseDeSerializationClass: KClass<ResBody>,
                internalCall: Call<ReqBody, ResBody>): this (
        platformAuthorizer, internalHttpClient, requestSerializationClass.java,  responseDeSerializationClass.java, internalCall
    )

    /**
     * Until a send path finishes getting tokens, this is the wrapped call, so request, response
     * and cancel refer to it; each enqueue or execute then replaces it with the rebuilt call.
     */
    private var newInternalCall = internalCall
    private var authCall: Call<*, *>? = null
    /**
     * Volatile because cancel can run on a different thread from the token callbacks that read
     * this flag.
     */
    @Volatile private var canceled = false

    companion object {
        private const val INTERNAL_AUTHORIZATION_CALL_FAILURE_MSG = "Internal Authorization call failed"
    }

    /**
     * Forwards the delegate's user token, or only the error whose component code is checked below.
     * Any other error code, or a reply with both values null, makes error() throw
     * IllegalStateException inside the delegate's callback rather than reaching this callback.
     */
    private fun acquireUserAuthorizationData(callback: Callback<UserAuthorizationData, Error>) {
        _PlatormCoreInternals.logger.trace { "enter" }
        platformAuthorizer.userAuthorizationDelegate.fetchUserAuthorizationToken { data, e ->
            when {
                data != null -> {
                    callback.complete(data, null)
                }
                e != null -> { // error
                    when (e.componentErrorCode) {
                        // only the user access token failure code may be passed on
                        259 -> {
                            callback.complete(null, e)
                        }
                        else -> {
                            error("Only PlatformErrorCodes.PLATFORM_SERVICE_USER_ACCESS_TOKEN_FAILURE is allowed")
                        }
                    }
                }
                else -> error("Either userAuth (or) Error should be non-null")
            }
        }
    }

    /**
     * Suspending form used by execute. The outcome comes back as a Result instead of being thrown,
     * and cancelling the waiting coroutine cancels this whole call.
     */
    private suspend fun acquireUserAuthorizationData(): Result<UserAuthorizationData, Error> {
        return suspendCancellableCoroutine { co ->
            co.invokeOnCancellation {
                cancel()
            }
            acquireUserAuthorizationData { data, e ->
                when {
                    data != null -> {
                        co.resume(Result.Success(data))
                    }
                    e != null -> {
                        co.resume(Result.Failure(e))
                    }
                    else -> error("Either userAuth (or) Error should be non-null")
                }
            }
        }
    }

    /**
     * Used by execute: a failure becomes a thrown CallInterruptedException, which also carries the
     * inner exception when the error is an ExceptionalError.
     */
    private fun <T> extractResultOrFail(result: Result<T, Error>): T {
        return when (result) {
            is Result.Success -> result.value
            is Result.Failure -> {
                when(result.value) {
                    is ExceptionalError -> result.value.run {
                        throw CallInterruptedException(INTERNAL_AUTHORIZATION_CALL_FAILURE_MSG, internalException, result.value)
                    }
                    else -> throw CallInterruptedException(INTERNAL_AUTHORIZATION_CALL_FAILURE_MSG, errorfulCause = result.value)
                }
            }
        }
    }

    /**
     * First check the Result
     *
     * If Success simply return the value
     * else If Error check for ExceptionalError and extract the enclosed exception as CallInterruptedException
     *
     * then notify the #onFailure and then return null
     *
     * This function is used in enqueue() API as callback style error propagation is enforced.
     */
    private fun <T> extractResultOrNotifyFailure(result: Result<T, Error>,
                                         callback: com.ixletor.vstb7.http.Callback<ReqBody, ResBody>): T? {
        return when (result) {
            is Result.Success -> result.value
            is Result.Failure -> {
                _PlatormCoreInternals.logger.warn { "Authorization Failure: " + result.value }
                when(result.value) {
                    is ExceptionalError -> result.value.run {
                        // The failure is reported against the original wrapped call, not the
                        // rebuilt one.
                        callback.onFailure(internalCall, CallInterruptedException(INTERNAL_AUTHORIZATION_CALL_FAILURE_MSG, internalException, result.value))
                    }
                    else -> callback.onFailure(internalCall, CallInterruptedException(INTERNAL_AUTHORIZATION_CALL_FAILURE_MSG, errorfulCause = result.value))
                }
                // Null tells enqueue to stop at this stage, since onFailure has already been
                // called.
                null
            }
        }
    }

    override val request: Request<ReqBody>
        get() = newInternalCall.request

    override val response: Response<out ResBody>?
        get() = newInternalCall.response

    /**
     * Bridges the callback-based enqueue to a coroutine: onFailure resumes with the exception and
     * onResponse resumes with the body.
     */
    override suspend fun await(): ResBody {
        return suspendCancellableCoroutine { co ->
            co.invokeOnCancellation {
                cancel()
            }
            enqueue(object : com.ixletor.vstb7.http.Callback<ReqBody, ResBody> {
                override fun onFailure(call: Call<ReqBody, ResBody>, exception: HttpClientException) {
                    co.resumeWithException(exception)
                }

                override fun onResponse(call: Call<ReqBody, ResBody>, response: ResBody) {
                    co.resume(response)
                }
            })
        }
    }

    /**
     * The flag is set first so that a send path which has not yet built its new call will cancel
     * that call once built. Before any rebuild, newInternalCall is still the wrapped call.
     */
    override fun cancel() {
        canceled = true
        authCall?.cancel()
        newInternalCall.cancel()
    }

    /**
     * Order matters: the platform authorization comes first, then the user token, then the
     * rebuild. A failure at either stage notifies responseCallback and returns without sending
     * anything.
     */
    override fun enqueue(responseCallback: com.ixletor.vstb7.http.Callback<ReqBody, ResBody>) {
        _PlatormCoreInternals.logger.trace { "enqueue authorized call $platformAuthorizer" }
        platformAuthorizer.ensureAuthorization { data, error ->
            val authData = extractResultOrNotifyFailure(convertToResult(data, error), responseCallback) ?: return@ensureAuthorization
            acquireUserAuthorizationData { uData, uError ->
                val uAuthData = extractResultOrNotifyFailure(convertToResult(uData, uError), responseCallback) ?: return@acquireUserAuthorizationData
                // The builder copies the original request and then adds three headers: the
                // platform token in Bearer form, the user token as is, and the configured client
                // ID.
                newInternalCall = internalHttpClient.callWith(requestSerializationType, responseDeSerializationType) {
                    buildWith(internalCall.request)
                    header(HTTP_HEADER_AUTHORIZATION_KEY, authData.accessToken.toBearerAuthorizationHeader())
                    header(HTTP_HEADER_X_AUTHORIZATION_KEY, uAuthData.accessToken)
                    header(HTTP_HEADER_X_CLIENT_ID_KEY, platformAuthorizer.platformAuthConfig.xClientID)
                }
                // Applies a cancel that arrived while tokens were being fetched to the new call
                // before it is enqueued.
                if (canceled) newInternalCall.cancel()
                newInternalCall.enqueue(responseCallback)
            }
        }
    }

    /**
     * runBlocking blocks the calling thread until both tokens are in hand and the response
     * arrives. An authorization failure throws CallInterruptedException before any request is
     * built.
     */
    override fun execute(): ResBody =
        runBlocking {
            val authResult = platformAuthorizer.ensureAuthorization()
            val authData   = extractResultOrFail(authResult)
            val uAuthResult= acquireUserAuthorizationData()
            val uAuthData  = extractResultOrFail(uAuthResult)
            newInternalCall = internalHttpClient.callWith(requestSerializationType, responseDeSerializationType) {
                buildWith(internalCall.request)
                header(HTTP_HEADER_AUTHORIZATION_KEY, authData.accessToken.toBearerAuthorizationHeader())
                header(HTTP_HEADER_X_AUTHORIZATION_KEY, uAuthData.accessToken)
                header(HTTP_HEADER_X_CLIENT_ID_KEY, platformAuthorizer.platformAuthConfig.xClientID)
            }
            if (canceled) newInternalCall.cancel()
            // The rebuilt call is awaited inside the blocking coroutine rather than run through
            // its own execute.
            return@runBlocking newInternalCall.await()
        }

}
