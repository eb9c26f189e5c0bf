package app.state

import androidx.lifecycle.MutableLiveData

/**
 * Builds a new live value holding initialValue.
 */
fun <T> createState(initialValue: T): MutableLiveData<T> {
    return MutableLiveData<T>().apply { value = initialValue }
}
