package com.ixletor.vstb7.http

import com.ixletor.vstb7.async.Result

/**
 * String message indicating that an invalid request was given.
 */
internal const val INVALID_REQUEST_MSG = "Invalid request passed"

/**
 * Suspendable version of [Call.await] offering a resilient response flow.
 */
public suspend fun <ReqBody, ResBody> Call<ReqBody, ResBody>.awaitResult(): Result<ResBody, HttpClientException> {

    // Only HttpClientException becomes a Failure. Any other throwable, including coroutine
    // cancellation, propagates to the caller.
    return try {
        Result.Success(this.await())
    } catch (failure: HttpClientException) {
        Result.Failure(failure)
    }
}

/**
 * Constructs the given request builder instance with the provided [request].
 */
internal fun <ReqBody> Request.Builder<ReqBody>.buildWith(request: Request<ReqBody>) {

    // Form URL
    url(request.url.toString())

    // Headers
    headers(request.headers)

    // POST and PUT reject a request that has no body; DELETE is built with or without one
    when (request.method) {
        // POST
        "POST" -> {
            // A missing body throws IllegalArgumentException rather than building a bodiless POST.
            // The url and headers are already applied by then.
            post(request.body ?: throw IllegalArgumentException(INVALID_REQUEST_MSG))
        }

        // PUT
        "PUT" -> {
            put(request.body ?: throw IllegalArgumentException(INVALID_REQUEST_MSG))
        }

        // DELETE
        "DELETE" -> {
            delete(request.body)
        }

        // HEAD
        "HEAD" -> {
            // A method other than these five matches no branch, so the builder's method is left as
            // it was.
            head()
        }

        // GET
        "GET" -> {
            get()
        }
    }
}

/**
 * More concise means of invoking [Call.Factory.callWith].
 */
public inline fun <reified ReqBody : Any, reified ResBody : Any> Call.Factory.callWith(
    noinline builder: Request.Builder<ReqBody>.() -> Unit,
): Call<ReqBody, ResBody> = callWith(
    requestSerializationClass = ReqBody::class,
    responseDeSerializationClass = ResBody::class,
    build = builder
)

/**
 * Describes the kind of [HttpClientException] this instance represents.
 */
public fun HttpClientException.errorCategory(): Int = when (this) {
    is CallInterruptedException -> 65536
    is ResponseDeserializationException -> 131072
}
