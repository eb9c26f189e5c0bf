package rgh.observe

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers observer with the owner's lifecycle.
 */
fun LifecycleOwner.observe(observer: LifecycleObserver) {
    lifecycle.addObserver(observer)
}
