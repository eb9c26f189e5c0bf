package com.pelveria.msggo.utils

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null from the start, for switchMap branches that have nothing to load.
 */
class AbsentLiveData<T : Any?> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
