/*
 * Declares the navigation contract: moving to targets or URIs, going back, and exposing the
 * navigation timeline as a StateFlow plus streams of actions, finish requests and back-stack
 * position. Several back stacks are addressed by an integer position that can be set, read,
 * observed and fetched. Intents, deep links and a pending target also route through it, and
 * listeners receive back button events.
 */
package app.navigation2

import android.content.Intent
import app.navigation.BackButtonEvent
import app.service2.ServiceContext
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.NavigationAction
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.model.navigation.NavigationTimeline
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.util.Stack

interface NavigationService : ServiceContext {
    /**
     * All three flags default to false, so a plain call such as navigateTo(target) keeps the
     * existing back stacks.
     */
    suspend fun navigateTo(
        navigationTarget: NavigationTarget,
        clearBackStack: Boolean = false,
        forceResetSplashStack: Boolean = false,
        forceResetTopStacks: Boolean = false
    )

    suspend fun navigateToUri(uri: String)

    suspend fun goBack(clearBackStack: Boolean = false, preventFinish: Boolean = false)

    fun setPendingTarget(navigationTarget: NavigationTarget)

    fun observeState(): StateFlow<NavigationTimeline>

    fun observeEvents(): Flow<NavigationAction>

    val lastTarget: NavigationAction

    val currentScreen: IScreenContextDefinition

    suspend fun navigateTo(uri: String)

    fun forceFinish()

    suspend fun handleSystemBack()

    suspend fun executePendingDeepLinks(): Boolean

    fun getNavigationState(): Flow<NavigationAction>

    fun startIntent(intent: Intent, onNotSupported: () -> Unit)

    fun handleIntent(intent: Intent)

    fun setBackStackPosition(position: Int, resetIfSame: Boolean = false)

    fun getBackStackPosition(): Int

    fun observeBackStackPosition(): Flow<Int>

    /**
     * The return type is nullable, so callers must handle a position that yields no stack.
     */
    fun getBackStack(backStackPosition: Int): Stack<NavigationTarget>?

    fun clearStack()

    fun observeFinishRequests(): Flow<Boolean>

    suspend fun isBackAvailable(): Boolean

    suspend fun restart()

    fun addListener(listener: NavigationListener)

    fun removeListener(listener: NavigationListener)

    fun openDeepLink(uri: String)

    /**
     * Registered through addListener and dropped through removeListener.
     */
    interface NavigationListener {
        fun onEvent(event: BackButtonEvent)
    }
}
