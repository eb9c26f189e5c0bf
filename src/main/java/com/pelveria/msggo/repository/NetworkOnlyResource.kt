/*
 * Runs createCall through a MediatorLiveData and re-runs it via one Runnable posted on a
 * main-looper Handler. scheduleRefresh and retryFetch share that Runnable, so at most one fetch is
 * pending at a time. The cancelled flag is checked before each call and again when each response
 * arrives.
 */
package com.pelveria.msggo.repository

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.ApiEmptyResponse
import com.pelveria.msggo.api.ApiErrorResponse
import com.pelveria.msggo.api.ApiResponse
import com.pelveria.msggo.api.ApiSuccessResponse
import com.pelveria.msggo.data.Resource

/**
 * A resource read from the network only: loading, then success or error. With a refresh rate
 * (seconds) above 0 it fetches again after each success; a failed fetch keeps the last data and
 * leaves the next try to onFetchFailed (retryFetch). cancelHandler stops all further fetches.
 */
abstract class NetworkOnlyResource<T> @MainThread constructor(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<T>>()
    private val handler = Handler(Looper.getMainLooper())
    private val fetch = Runnable { fetchFromNetwork() }
    private var cancelled = false

    /**
     * Runs in the superclass constructor, so the subclass's createCall executes before the
     * subclass's own properties are initialized.
     */
    init {
        result.value = Resource.loading(null)
        fetchFromNetwork()
    }

    private fun fetchFromNetwork() {
        if (cancelled) return
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            // A response that arrives after cancelHandler is dropped without changing the result.
            if (cancelled) return@addSource
            when (response) {
                is ApiSuccessResponse -> {
                    result.value = Resource.success(response.body)
                    scheduleRefresh()
                }
                is ApiEmptyResponse -> {
                    // An empty body keeps the previous data but still reports success and
                    // schedules the next refresh.
                    result.value = Resource.success(result.value?.data)
                    scheduleRefresh()
                }
                is ApiErrorResponse -> {
                    // No refresh is scheduled after an error; another fetch happens only if
                    // onFetchFailed calls retryFetch.
                    result.value = Resource.error(response.errorMessage, result.value?.data)
                    onFetchFailed()
                }
            }
        }
    }

    private fun scheduleRefresh() {
        // Example: a rate of 30 posts the next fetch after 30000 ms, and a rate of 0 or less
        // schedules nothing.
        val seconds = refreshRate()
        if (seconds > 0) {
            // Removing first replaces a pending retry or refresh instead of queuing a second one.
            handler.removeCallbacks(fetch)
            handler.postDelayed(fetch, seconds * 1000L)
        }
    }

    /**
     * Fetches again after [delay] milliseconds unless cancelled.
     */
    fun retryFetch(delay: Long = DEFAULT_RETRY_DELAY) {
        if (cancelled) return
        handler.removeCallbacks(fetch)
        handler.postDelayed(fetch, delay)
    }

    fun cancelHandler() {
        cancelled = true
        handler.removeCallbacks(fetch)
    }

    fun asLiveData(): LiveData<Resource<T>> = result

    protected open fun onFetchFailed() {}

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<T>>

    protected abstract fun refreshRate(): Int

    companion object {
        const val DEFAULT_RETRY_DELAY = 10_000L
    }
}
