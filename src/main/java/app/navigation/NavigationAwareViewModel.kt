/*
 * Base ViewModel for a screen that owns a ScreenState and a coroutine scope tied to the screen.
 * Navigation pushes arguments in through setNavigationArguments. Both offScreen and onCleared
 * cancel the scope.
 */
package app.navigation

import app.dispatch.AppDispatchers
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class NavigationAwareViewModel<A : ScreenEvent, S : ScreenState<A>>(
    val dispatchers: AppDispatchers,
    val uiState: S,
) : LifecycleViewModel() {

    val screenScope: CoroutineScope
        get() = scope ?: CoroutineScope(SupervisorJob() + dispatchers.mainImmediate).also { scope = it }

    private var scope: CoroutineScope? = null

    private fun cancelScope() {
        val screenName = this::class.simpleName
        scope?.cancel("Cancelling screen scope: $screenName")
        scope = null
    }

    open fun onArgumentsObtained(args: A) { }

    fun setNavigationArguments(args: ScreenEvent) {
        // Arguments equal to the current ones are ignored, which keeps the existing state. New
        // arguments reset the state first; assigning them then fires onArgsChanged, and
        // onArgumentsObtained runs after that.
        if (args != null && args != uiState.args) {
            uiState.reset()
            uiState.args = args as A
            onArgumentsObtained(args)
        }
    }

    open fun onScreen() { }

    open fun offScreen() {
        cancelScope()
    }

    override fun onCleared() {
        super.onCleared()
        logDebug { "ViewModel: ${hexHashCode()} has been cleared." }
        cancelScope()
    }

    protected companion object {
        const val TAG = "NavigationAwareViewModel"
        const val DEBUG_LOGS = false
    }

}
