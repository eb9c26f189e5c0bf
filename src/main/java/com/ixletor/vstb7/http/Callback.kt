/*
 * Declares the two outcomes an enqueued HTTP call reports: a read response body or a client
 * exception.
 */
package com.ixletor.vstb7.http

/**
 * Receives the outcome of [Call.enqueue].
 */
interface Callback<RequestBody, ResponseBody> {
    fun onResponse(call: Call<RequestBody, ResponseBody>, response: ResponseBody)
    fun onFailure(call: Call<RequestBody, ResponseBody>, exception: HttpClientException)
}
