package com.pelveria.msggo.utils.kotlinextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 *  Every object that implements this interface will be able to observe a MediatorLiveData. It's made for internal usage, you can use it ( but you don't need to).
 *  It's used to MediatorLiveData observe by only receiving an object that implements this.
 */
internal interface MediatorObserver<IN, OUT> {
    /**
     *  The only method it has to have.
     */
    fun run(source: LiveData<IN>, mediator: MediatorLiveData<OUT>, value: IN)
}
