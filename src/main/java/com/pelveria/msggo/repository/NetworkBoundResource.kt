/*
 * The constructor starts everything at once. The subclass's shouldFetch judges the first database
 * value, and fetchFromNetwork attaches the call and, on success, saves through saveCallResult
 * before reloading from the database.
 */
package com.pelveria.msggo.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.ApiEmptyResponse
import com.pelveria.msggo.api.ApiErrorResponse
import com.pelveria.msggo.api.ApiResponse
import com.pelveria.msggo.api.ApiSuccessResponse
import com.pelveria.msggo.data.Resource

/**
 * A resource read from the database and refreshed from the network: it emits loading with what
 * the database holds, stores the network answer on the disk executor, then emits success with
 * the stored data, or error with the stored data when the call fails.
 */
abstract class NetworkBoundResource<RequestType, ResultType>
@MainThread constructor(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * Runs in the superclass constructor, so loadFromDb and shouldFetch are called before the
     * subclass's own properties are initialized. Overrides should rely only on captured or
     * constructor values.
     */
    init {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        // Only the first database value decides whether to fetch; removing the source keeps later
        // database emissions from calling shouldFetch again.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> appExecutors.diskIO().execute {
                    saveCallResult(response.body)
                    appExecutors.mainThread().execute {
                        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                    }
                }
                is ApiEmptyResponse -> appExecutors.mainThread().execute {
                    result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                }
                is ApiErrorResponse -> {
                    onFetchFailed()
                    // On failure the cached data is shown with the error and keeps following later
                    // database changes.
                    result.addSource(dbSource) { newData -> setValue(Resource.error(response.errorMessage, newData)) }
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
