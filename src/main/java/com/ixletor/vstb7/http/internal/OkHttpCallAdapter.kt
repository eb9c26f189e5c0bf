/*
 * Wraps an OkHttp call behind the library's Call interface, offering asynchronous enqueue,
 * blocking execute and suspending await. Both enqueue and execute turn the raw OkHttp response
 * into an OkHttpResponseAdapter typed by responseType, store it in privateResponse so the response
 * property can expose it afterwards, and deliver or return its body. I/O failures become
 * CallInterruptedException; when building the typed adapter throws, a body-less
 * OkHttpNoBodyResponseAdapter is stored instead. await is built on enqueue, and cancelling the
 * awaiting coroutine cancels the underlying call.
 */
package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.http.CallInterruptedException
import com.ixletor.vstb7.http.Callback
import com.ixletor.vstb7.http.HttpClientException
import com.ixletor.vstb7.http.Response
import com.ixletor.vstb7.http.ResponseDeserializationException
import com.ixletor.vstb7.internal.FoundationInternals
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass

internal class OkHttpCallAdapter<ReqBody, ResBody : Any>(
    okHttpCall: okhttp3.Call,
    override val request:OkHttpRequestAdapter<ReqBody>,
    private val responseType: Type
) : Call<ReqBody, ResBody> {

    constructor(
        okHttpCall: okhttp3.Call,
        request :OkHttpRequestAdapter<ReqBody>,
        responseClass: KClass<ResBody>
    ) : this(
        okHttpCall,
        request,
        responseClass.java
    )

    private val call = okHttpCall

    override val response: Response<out ResBody>? get() = privateResponse

    /**
     * Assigned by enqueue or execute once a reply arrives; stays null before that and when the
     * call failed with an IOException.
     */
    private var privateResponse: Response<out ResBody>? = null

    private fun logResponseOrigin(okHttpResponse: okhttp3.Response){

       // OkHttp sets cacheResponse when the reply was served from its cache, so the elvis branch
       // logs a network origin whenever it is null.
       okHttpResponse.cacheResponse?.let {
           FoundationInternals.logger.info { "Response is retrieved from cache!" }
       }
           ?: FoundationInternals.logger.info { "Response is retrieved from network!" }
    }

    private fun validateResponse(){
        response?.body?.let {

            // Compares the body's runtime class with responseType by equality, so a subclass body
            // or a parameterized Type such as a generic list never matches a Class and always
            // warns; a mismatch only logs and does not fail the call.
            if (it.javaClass != responseType) {
                FoundationInternals.logger.warn { "Obtained Response doesn't match with Expected Response!" }
            }
        }
    }

    /**
     * Cancelling the coroutine cancels the OkHttp call, which then reports through onFailure;
     * resuming a continuation that is already cancelled is ignored.
     */
    override suspend fun await(): ResBody = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : Callback<ReqBody, ResBody> {
            override fun onFailure(call: Call<ReqBody, ResBody>, exception: HttpClientException) {
                cont.resumeWithException(exception)
            }

            override fun onResponse(call: Call<ReqBody, ResBody>, response: ResBody) {
                cont.resume(response)
            }
        })
    }

    override fun cancel() {
        call.cancel()
    }

    override fun enqueue(responseCallback: Callback<ReqBody, ResBody>) {
        call.enqueue(object: okhttp3.Callback{
            // Connection errors, timeouts and cancellation arrive here and are wrapped as
            // CallInterruptedException.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                responseCallback.onFailure(this@OkHttpCallAdapter,
                    CallInterruptedException("Call failed with an exception", e))
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // Only ResponseDeserializationException is turned into onFailure; any other
                // exception propagates out of this OkHttp callback.
                try {
                    logResponseOrigin(response)
                    privateResponse = OkHttpResponseAdapter<ResBody>(response, responseType)
                    validateResponse()
                    responseCallback.onResponse(this@OkHttpCallAdapter,privateResponse!!.body!!)
                }catch (exp: ResponseDeserializationException){
                    // If the OkHttpResponseAdapter constructor threw, nothing was assigned, so a
                    // body-less adapter keeps response non-null for the caller; if the exception
                    // came later, the typed adapter is kept.
                    if(privateResponse == null) {
                        privateResponse = OkHttpNoBodyResponseAdapter(response)
                    }
                    responseCallback.onFailure(this@OkHttpCallAdapter, exp)
                }

            }
        })
    }

    /**
     * Runs the call on the current thread; deserialization errors reach the caller as thrown
     * exceptions rather than a callback.
     */
    override fun execute(): ResBody {
        val okHttpCallResponse = try {
            call.execute()
        }catch (exp: IOException){
            throw CallInterruptedException("Call failed with an exception", exp)
        }
        return try {
            logResponseOrigin(okHttpCallResponse)
            privateResponse = OkHttpResponseAdapter<ResBody>(okHttpCallResponse, responseType)
            validateResponse()
            privateResponse!!.body!!
        }finally {
            // The finally runs on success and failure alike, but only fills privateResponse when
            // the typed adapter was never assigned, then lets the exception propagate.
            if(privateResponse == null) {
                privateResponse = OkHttpNoBodyResponseAdapter(okHttpCallResponse)
            }
        }

    }
}
