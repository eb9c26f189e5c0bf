/*
 * Adds LiveData operators. Most of them return a MediatorLiveData that gets values only while it
 * has an active observer, but observeOnce observes with no lifecycle.
 */
package com.pelveria.msggo.utils.kotlinextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map as lifecycleMap

fun <T> LiveData<T>.distinct(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()

    // The value is compared with the mediator's current value, which starts as null. So an initial
    // null is dropped, and so is any value equal to the last one sent.
    distinctLiveData.addSource(this) { newT: T ->
        if (newT != distinctLiveData.value)
            distinctLiveData.value = newT
    }

    return distinctLiveData
}

/**
 * Maps every value of this LiveData with [mapFunction].
 */
fun <T, X> LiveData<T>.map(mapFunction: (t: T) -> X): LiveData<X> {
    return this.lifecycleMap { mapFunction(it) }
}

/**
 * Sample usage:
 *
 * `
 * val myLiveData : LiveData<String> = ...
 * val filteredLiveData : LiveData<String> = myLiveData.filter {
 * it.startsWith("#")
 * }
 * `
 */
fun <T> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> {

    val result = MediatorLiveData<T>()

    result.addSource(this) {
        FilterExt(predicate).run(this, result, it)
    }
    return result
}

/**
 * The observer stays registered until the first value arrives, even if no lifecycle is active.
 */
fun <T> LiveData<T>.observeOnce(onChanged: (t: T) -> Unit) {
    this.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(value)
            removeObserver(this)
        }
    })
}


fun <T> MediatorLiveData<*>.addSources(a: LiveData<T>, b: LiveData<T>, action: (T?, T?) -> Unit) {
    // When either source changes, action gets both current values; a source with no value yet
    // gives null.
    addSource(a) { action.invoke(a.value, b.value) }
    addSource(b) { action.invoke(a.value, b.value) }
}
