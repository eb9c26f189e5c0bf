package com.pelveria.msggo.utils.kotlinextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 *  If the predicate evaluates to true, set the values of the MediatorLiveData (mediator) to the new values(it can still be last value),
 *  else leave the MediatorLiveData untouched.
 */
internal class FilterExt<T>(private val predicate: (T) -> Boolean) : MediatorObserver<T, T> {
    override fun run(source: LiveData<T>, mediator: MediatorLiveData<T>, value: T) {
        // On false the mediator keeps its previous value, observers get no call and the rejected
        // value is dropped.
        if (predicate(value))
            mediator.value = value
    }
}
