/*
 * A ViewModel that also observes an Android lifecycle. It tracks whether its owner is stopped and
 * runs a one-time hook on the first onCreate. It must be registered as an observer for these
 * callbacks to fire. Subclasses supply onViewModelCleared for teardown.
 */
package app.navigation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

abstract class LifecycleViewModel : ViewModel(), DefaultLifecycleObserver {
    var isLifecycleStopped = false
        private set

    private var firstCreate = true

    /**
     * Overrides must call super, because only this body clears firstCreate; otherwise the hook
     * runs again on every onCreate.
     */
    open fun onFirstCreate() {
        firstCreate = false
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (firstCreate) onFirstCreate()
        isLifecycleStopped = false
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isLifecycleStopped = false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isLifecycleStopped = false
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isLifecycleStopped = true
    }

    abstract fun onViewModelCleared()

    override fun onCleared() {
        super.onCleared()
        onViewModelCleared()
    }

    protected companion object {
        const val DEBUG_LOGS = false
    }
}
