package com.ixletor.vstb7.http

import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Represents an HTTP call to perform an operation against an API endpoint.
 * @param RequestBody Type representing the HTTP request body.
 * @param ResponseBody Type representing the HTTP response body.
 */
interface Call<RequestBody, ResponseBody> : Cloneable {

    /**
     * Represents the [Request] being executed by this call.
     */
    val request: Request<RequestBody>

    /**
     * Represents the [Response] that this call returned.
     */
    val response: Response<out ResponseBody>?

    /**
     * Cancels the call.
     */
    fun cancel()

    /**
     * Synchronously executes this call.
     *
     * @throws HttpClientException On any error due to failing to fetch a response, or otherwise
     * processing the response.
     */
    @Throws(CallInterruptedException::class)
    fun execute(): ResponseBody

    /**
     * Asynchronously executes this call.
     *
     * @param responseCallback Used to receive asynchronous callbacks.
     */
    fun enqueue(responseCallback: Callback<RequestBody, ResponseBody>)

    /**
     * Asynchronously executes this call in a suspendable function.
     *
     * @throws HttpClientException On any error due to failing to fetch a response, or otherwise
     * processing the response.
     */
    suspend fun await(): ResponseBody

    /**
     * A [Call] factory to construct [Call]s that leverage specific request/response body types.
     */
    interface Factory {

        /**
         * Creates a [Call] to make requests or responses used to represent the request/response
         * body.
         *
         * @param ReqBody Type representing the HTTP request body.
         * @param ResBody Type representing the HTTP response body.
         * @param requestSerializationClass [KClass] identifying the request body serializable
         * style.
         * @param responseDeSerializationClass [KClass] identifying the response body
         * deserializable type.
         * @param request [Request] used to perform the [Call].
         */
        fun <ReqBody : Any, ResBody : Any> callWith(
            requestSerializationClass: KClass<ReqBody>,
            responseDeSerializationClass: KClass<ResBody>,
            request: Request<ReqBody>,
        ): Call<ReqBody, ResBody>

        /**
         * Creates a [Call] to make requests or responses used to represent the request/response
         * body.
         *
         * @param ReqBody Type representing the HTTP request body.
         * @param ResBody Type representing the HTTP response body.
         * @param requestSerializationClass [KClass] identifying the request body serializable
         * style.
         * @param responseDeSerializationClass [KClass] identifying the response body
         * deserializable type.
         * @param build Builder closure used to create a [Request] based on the types defined.
         */
        fun <ReqBody : Any, ResBody : Any> callWith(
            requestSerializationClass: KClass<ReqBody>,
            responseDeSerializationClass: KClass<ResBody>,
            build: Request.Builder<ReqBody>.() -> Unit,
        ): Call<ReqBody, ResBody>


        /**
         * Creates a [Call] to make requests or responses used to represent the request/response
         * body.
         *
         * @param ReqBody Type representing the HTTP request body.
         * @param ResBody Type representing the HTTP response body.
         * @param requestSerializationType Type identifying the request body serializable
         * style.
         * @param responseDeSerializationType Type identifying the response body
         * deserializable type.
         * @param build Builder closure used to create a [Request] based on the types defined.
         */
        fun <ReqBody : Any, ResBody : Any> callWith(
            requestSerializationType: Type,
            responseDeSerializationType: Type,
            build: Request.Builder<ReqBody>.() -> Unit,
        ): Call<ReqBody, ResBody>
    }
}
