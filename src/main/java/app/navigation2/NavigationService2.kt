/*
 * Keeps a list of back stacks of NavigationTarget, one active stack position, and a
 * NavigationTimeline state flow that is folded from each NavigationAction the service performs.
 * Navigation calls change the active stack and then publish an action through updateCurrentState,
 * which records it on that stack, advances the timeline and sends an analytics event. The service
 * runs in one of two modes: a single splash stack with stacksInitialized false, or the stacks
 * built from topNavigationTargets with stacksInitialized true. Deep links that arrive in splash
 * mode wait in pendingDeepLink until executePendingDeepLinks runs. Back requests go to listeners
 * first, and a back press with nothing to pop emits a finish request and rebuilds the stacks.
 * Crashlytics logging happens only outside debug and test builds.
 */
package app.navigation2

import android.app.Application
import android.content.Intent

import app.analytics3.ScreenMapper
import app.analytics4.AnalyticsService
import rgh.navigation2.topScreenOrNone
import rgh.coroutines.createStateFlowProperty
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.inappmessage.PausableService
import app.service2.CoroutineServiceHolder
import app.ui.util.pedantic
import app.ui.util.registerActivityCallbacks
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.navigation.BackButtonEvent
import app.navigation.EventOrigin
import app.navigation.IntentScreenArgs
import app.navigation.ActionScreenArgs
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.NavigationAction
import app.navigation.NavigationStackWithState
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.model.navigation.NavigationTimeline
import app.navigation.navigationTimeline
import app.navigation.toStackWithState
import org.koin.java.KoinJavaComponent.inject
import retrofit2.HttpException

import java.util.EmptyStackException
import java.util.Stack

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * topNavigationTargets must not be empty, because navigateTo calls first() and last() on it.
 */
class NavigationService2(
    app: Application,
    private val topNavigationTargets: List<NavigationTarget>,
    private val splashNavigationTarget: NavigationTarget,
    private val screenResolver: ScreenResolver,
    override val serviceProperties: CoroutineServiceHolder,
    private val analyticsScreenMapper: ScreenMapper,
    private val inAppMessagesService: PausableService,
) : NavigationService {

    /**
     * The reference is read with get() and may yield null; handleIntent and startIntent then do
     * nothing.
     */
    private val activityRef by app.registerActivityCallbacks()
    /**
     * Set to true only by initTopStacks and to false by initSplashStack; it decides whether uri
     * navigation is deferred and which stacks a finish rebuilds.
     */
    private var stacksInitialized = false
    /**
     * Holds a single uri, so a later deep link overwrites one that has not run yet.
     */
    private var pendingDeepLink: String? = null
    /**
     * Starts empty, so initSplashStack or initTopStacks must run before anything reads
     * currentStack, or indexing position 0 throws.
     */
    private val backStacks = arrayListOf<NavigationStackWithState>()
    /**
     * Kept as a state flow property so observeBackStackPosition emits every change; the delegated
     * var below reads and writes the same value.
     */
    private val currentBackStackPosition = createStateFlowProperty(0)
    private var currentStackPosition by currentBackStackPosition
    private val currentStateProperty = createStateFlowProperty(NavigationTimeline.INITIAL)
    private var currentState by currentStateProperty
    /**
     * The position is read again on each access, so after setBackStackPosition or setBackStacks
     * this names the newly active stack.
     */
    private val currentStack get() = backStacks[currentStackPosition].stack
    /**
     * No replay is configured, so a collector that subscribes later misses earlier finish requests.
     */
    private var finishRequests = MutableSharedFlow<Boolean>()
    /**
     * A set, so adding the same listener twice keeps one entry; dispatch loops iterate over a
     * toList copy, so a listener may add or remove listeners while handling an event.
     */
    private val listeners = mutableSetOf<NavigationService.NavigationListener>()
    private val navigationAnalytics: AnalyticsService by inject(AnalyticsService::class.java)
    override val currentScreen: IScreenContextDefinition
        get() = observeState().value.previous.target.definition

    /**
     * Replaces the top of the active stack with the target. On an empty stack nothing is popped,
     * so the stack grows by one, e.g. [] becomes [target].
     */
    override fun setPendingTarget(navigationTarget: NavigationTarget) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                "[debug][NavigationService] Swap to: ${navigationTarget.definition::class.simpleName}"
            )
        }

        if (currentStack.isEmpty()) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log(
                    "[warning][NavigationService] Cannot pop from backstack " +
                            "$currentStackPosition because is empty"
                )
            }
        } else {
            try {
                currentStack.pop()
            } catch (exception: EmptyStackException) {
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics.log(
                        "[error][NavigationService] Cannot remove element from backstack because is empty.\n$exception"
                    )
                    // Look through the cause chain for an HTTP error to report its details
                    var cause: Throwable? = exception
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    cause?.let { httpException ->
                        Firebase.crashlytics.log(
                            "[error][NavigationService] HttpException: ${httpException.code()} | " +
                                    "${httpException.response()?.errorBody()?.string()}"
                        )
                    }
                }
            }
        }

        // The Swap is published before the push; updateCurrentState reads only the action and
        // never the stack, so this order does not change what is recorded.
        updateCurrentState(NavigationAction.Swap(navigationTarget, currentStackPosition))
        currentStack.push(navigationTarget)
    }

    /**
     * In-app messages stay paused while the resolved screens are applied. In splash mode the uri
     * is only stored, and the pause is lifted straight away.
     */
    override suspend fun navigateTo(uri: String) {
        inAppMessagesService.setPaused(true)
        if (!stacksInitialized) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log(
                    "[warning][NavigationService] Top stacks not initialized. Setting pending uri: $uri."
                )
            }
            pendingDeepLink = uri
            inAppMessagesService.setPaused(false)
            return
        }
        // A null position leaves the active stack unchanged.
        screenResolver.resolvePosition(
            uri = uri
        )?.let {
            setBackStackPosition(it)
        }
        screenResolver.resolveScreens(
            uri = uri,
        ).let {
            // The first target clears the stack and the rest are pushed on it, e.g. screens [A, B]
            // leave the stack as [A, B], so going back from B shows A.
            it.forEachIndexed { index, screenTarget ->
                when (index) {
                    0 -> {
                        navigateTo(
                            navigationTarget = screenTarget,
                            clearBackStack = true,
                        )
                    }
                    else -> {
                        // Intent and action arguments on later targets are carried out directly
                        // and push nothing onto the stack.
                        when (val arguments = screenTarget.arguments) {
                            is IntentScreenArgs -> startIntent(
                                intent = arguments.intent,
                                onNotSupported = arguments.onNotSupported,
                            )
                            is ActionScreenArgs -> arguments.block()
                            else -> {
                                navigateTo(
                                    navigationTarget = screenTarget,
                                )
                            }
                        }
                    }
                }
            }
        }
        inAppMessagesService.setPaused(false)
    }

    override fun forceFinish() {
        // This is launched on serviceScope, so callers outside a coroutine can request it.
        // The finish request is signalled before the splash stack replaces all stacks.
        serviceScope.launch {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[debug][NavigationService] Requesting force finish.")
            }
            finishRequests.emit(true)
            // Called with the timeline enabled, so the timeline moves to the splash stack's state,
            // and stacksInitialized becomes false, so later uri navigation is deferred.
            initSplashStack()
        }
    }

    /**
     * Withdraws any finish request, optionally rebuilds the stacks, then pushes the target unless
     * it is already the current one.
     */
    override suspend fun navigateTo(
        navigationTarget: NavigationTarget,
        clearBackStack: Boolean,
        forceResetSplashStack: Boolean,
        forceResetTopStacks: Boolean
    ) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                "[debug][NavigationService] Navigate to: " +
                        "${navigationTarget.definition::class.simpleName}, " +
                        "clearBackStack: $clearBackStack, " +
                        "forceResetToSplashStack=$forceResetSplashStack, " +
                        "forceResetToTopStack=$forceResetTopStacks "
            )
        }

        // Every navigation withdraws a finish request before any stack change.
        finishRequests.emit(false)

        when {
            // The when takes only its first matching branch, so these conflicting flag
            // combinations rebuild no stacks at all.
            forceResetSplashStack && forceResetTopStacks ->
                pedantic("NavigationService") { "Not allowed operation, reset to both stacks in same time." }

            navigationTarget == topNavigationTargets.last()
                    && forceResetSplashStack ->
                pedantic("NavigationService") { "Not allowed operation, resetting to splash but navigating to top." }

            // The timeline is not moved to the splash stack's state here; the push below records
            // the transition from the screen that was left.
            forceResetSplashStack -> {
                initSplashStack(
                    omitTimeline = true,
                )
            }

            forceResetTopStacks -> {
                initTopStacks(
                    force = true,
                    omitTimeline = true,
                )
            }

            // Reaching a top target (home after the entry screens) sets up the top stacks.
            // initTopStacks does nothing when they already exist and force is false. For any but
            // the first one, the target is pushed next: the timeline keeps the screen left as
            // previous.
            navigationTarget in topNavigationTargets -> {
                initTopStacks(omitTimeline = navigationTarget != topNavigationTargets.first())
            }
        }

        // This also catches a target that a stack rebuild above has just made current, so no
        // second copy of it is pushed. The finish request was still withdrawn above.
        if (navigationTarget == currentState.currentTarget) {
            return
        }

        // With clearBackStack the stack ends up as just [target]; otherwise the old top is passed
        // as entryPoint, read before the push so it is the screen navigated from.
        val action = when (clearBackStack) {
            true -> {
                currentStack.clear()
                NavigationAction.PushClearStack(navigationTarget, currentStackPosition)
            }
            else -> NavigationAction.Push(
                target = navigationTarget,
                stackPosition = currentStackPosition,
                entryPoint = currentStack.topScreenOrNone(),
            )
        }
        updateCurrentState(action)
        currentStack.push(navigationTarget)
    }

    override suspend fun goBack(
        clearBackStack: Boolean,
        preventFinish: Boolean
    ) {
        // Public back requests always go to listeners as APP events first.
        goBackInternal(clearBackStack, preventFinish, true)
    }

    /**
     * handleBackDispatch is false when handleSystemBack has already offered a SYSTEM event, so
     * listeners are not asked twice.
     */
    @Suppress("ComplexCondition")
    private suspend fun goBackInternal(
        clearBackStack: Boolean,
        preventFinish: Boolean,
        handleBackDispatch: Boolean
    ) {
        if (handleBackDispatch) {
            // Listeners are asked in set order, and the first that marks the event handled cancels
            // the whole back action, including any finish.
            BackButtonEvent(type = EventOrigin.APP).let { event ->
                listeners.toList().forEach { listener ->
                    listener.onEvent(event)
                    if (event.handled) {
                        return
                    }
                }
            }
        }
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                "[debug][NavigationService] Go back, " +
                        "clearBackStack=$clearBackStack, preventFinish=$preventFinish"
            )
        }
        when {
            // Example with stack [A, B, C]: clearBackStack leaves [A] and records
            // PopClearStack(A); otherwise it leaves [A, B] and records Pop with target B.
            currentStack.size > 1 -> {
                updateCurrentState(
                    when (clearBackStack) {
                        true -> {
                            val first = currentStack[0]
                            currentStack.clear()
                            currentStack.push(first)
                            NavigationAction.PopClearStack(first, currentStackPosition)
                        }

                        else -> {
                            currentStack.pop()
                            NavigationAction.Pop(
                                target = currentStack.topScreenOrNone(),
                                stackPosition = currentStackPosition,
                            )
                        }
                    }
                )
            }
            // At the root, preventFinish keeps the screen as it is and emits nothing.
            preventFinish -> Unit
            else -> {
                // The timeline is reset to INITIAL before the rebuild, so setBackStacks folds the
                // first rebuilt stack's state into a fresh timeline.
                finishRequests.emit(true)
                setNavigationTimeline(NavigationTimeline.INITIAL)
                if (stacksInitialized) {
                    if (!isDebugBuild() && !isTestBuild()) {
                        Firebase.crashlytics.log(
                            "[debug][NavigationService] Finish event, stack " +
                                    "initialized, stack reinitialization"
                        )
                    }
                    // force is needed because stacksInitialized is already true and initTopStacks
                    // would otherwise do nothing.
                    initTopStacks(
                        force = true,
                    )
                } else {
                    if (!isDebugBuild() && !isTestBuild()) {
                        Firebase.crashlytics.log(
                            "[debug][NavigationService] Finish event, stack " +
                                    "not initialized, splash retargeting"
                        )
                    }
                    initSplashStack()
                }
            }
        }
    }

    /**
     * Uses SYSTEM as the event origin, then goes back without clearing and without preventing
     * finish, so a system back at the root ends in a finish request.
     */
    override suspend fun handleSystemBack() {
        BackButtonEvent(type = EventOrigin.SYSTEM).let { event ->
            listeners.toList().forEach { listener ->
                listener.onEvent(event)
                if (event.handled) {
                    return
                }
            }
        }
        goBackInternal(false, false, false)
    }

    override fun observeBackStackPosition(): Flow<Int> {
        return currentBackStackPosition.getFlow()
    }

    /**
     * Returns null for a position past the end of the list.
     */
    override fun getBackStack(backStackPosition: Int): Stack<NavigationTarget>? {
        return try {
            backStacks[backStackPosition].stack
        } catch (exception: IndexOutOfBoundsException) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log(
                    "[error][NavigationService] Cannot find backstack at position " +
                            "$backStackPosition.\n$exception"
                )
                // Look through the cause chain for an HTTP error to report its details
                var cause: Throwable? = exception
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                cause?.let { httpException ->
                    Firebase.crashlytics.log(
                        "[error][NavigationService] HttpException: ${httpException.code()} | " +
                                "${httpException.response()?.errorBody()?.string()}"
                    )
                }
            }
            null
        }
    }

    /**
     * Has three cases: the same position, an out-of-range position, and a real switch of stacks.
     */
    override fun setBackStackPosition(
        position: Int,
        resetIfSame: Boolean
    ) {
        when {
            position == currentStackPosition ->
                if (resetIfSame) {
                    // A stack of zero or one entries has nothing to reset to, so no action is
                    // published.
                    if (currentStack.size <= 1) {
                        if (!isDebugBuild() && !isTestBuild()) {
                            Firebase.crashlytics.log(
                                "[debug][NavigationService] Chosen backstack position=$position " +
                                        "is already active. Only one target in stack."
                            )
                        }
                    } else {
                        if (!isDebugBuild() && !isTestBuild()) {
                            Firebase.crashlytics.log(
                                "[debug][NavigationService] Chosen backstack position=$position " +
                                        "is already active. Reset to first target in stack."
                            )
                        }
                        // Keeps only the root entry, e.g. [A, B, C] becomes [A].
                        val first = currentStack[0]
                        currentStack.clear()
                        currentStack.push(first)
                        updateCurrentState(
                            NavigationAction.PopClearStack(
                                target = first,
                                stackPosition = currentStackPosition,
                            )
                        )
                    }
                } else {
                    if (!isDebugBuild() && !isTestBuild()) {
                        Firebase.crashlytics.log(
                            "[debug][NavigationService] Chosen backstack position=$position " +
                                    "is already active."
                        )
                    }
                }
            // An out-of-range position is logged and ignored; the position and timeline stay as
            // they were.
            backStacks.size <= position -> {
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics.log(
                        "[error][NavigationService] Chosen backstack position=$position " +
                                "is out of bounds."
                    )
                }
            }
            else -> {
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics.log("[debug][NavigationService] Changing backstack to $position")
                }
                // The position must change first, because setStackState writes to backStacks at
                // currentStackPosition, so the ChangeStack action is stored on the newly chosen
                // stack.
                setCurrentBackStackPosition(
                    newPosition = position,
                )
                updateCurrentState(
                    NavigationAction.ChangeStack(
                        target = backStacks[position].stack.topScreenOrNone(),
                        stackPosition = position,
                    )
                )
            }
        }
    }

    override fun addListener(listener: NavigationService.NavigationListener) {
        listeners += listener
    }

    override fun removeListener(listener: NavigationService.NavigationListener) {
        listeners.remove(listener)
    }

    /**
     * Always shows a chooser, even when only one app can handle the intent.
     */
    override fun handleIntent(intent: Intent) {
        activityRef.get()?.let { activity ->
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[debug][NavigationService] Creating intent chooser with: $intent")
            }
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }

    override fun startIntent(
        intent: Intent,
        onNotSupported: () -> Unit
    ) {
        activityRef.get()?.let { activity ->
            when (intent.resolveActivity(activity.packageManager)) {
                null -> {
                    if (!isDebugBuild() && !isTestBuild()) {
                        Firebase.crashlytics.log("[debug][NavigationService] Intent $intent not supported")
                    }
                    onNotSupported()
                }
                else -> {
                    if (!isDebugBuild() && !isTestBuild()) {
                        Firebase.crashlytics.log("[debug][NavigationService] Intent $intent starting")
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Does nothing when top stacks exist and force is false; otherwise it replaces every stack and
     * moves to position 0.
     */
    private fun initTopStacks(
        force: Boolean = false,
        omitTimeline: Boolean = false
    ) {
        if (stacksInitialized && !force) {
            Unit
        } else {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[debug][NavigationService] Initializing top stacks.")
            }
            setBackStacks(
                omitTimeline,
                *topNavigationTargets.toStackWithState().toTypedArray()
            )
            // Maps the timeline's current target as it stands after setBackStacks; with
            // omitTimeline that is still the screen from before the rebuild.
            navigationAnalytics.onNavigateAction(
                event = analyticsScreenMapper.map(currentState.current.target.definition)
            )
            stacksInitialized = true
        }
    }

    /**
     * Returns true whenever a uri was pending, even if navigateTo stores it again because the
     * service is still in splash mode.
     */
    override suspend fun executePendingDeepLinks(): Boolean {
        return when (val uri = pendingDeepLink) {
            null -> false
            else -> {
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics.log("[debug][NavigationService] Executing pending deep link, uri=$uri")
                }
                // The slot is cleared before navigating, so a deferral inside navigateTo can store
                // the same uri again without it being lost.
                pendingDeepLink = null
                navigateTo(uri = uri)
                true
            }
        }
    }

    fun resetToSplash() {
        initSplashStack()
    }

    /**
     * Replaces all stacks with a single stack built from the splash target and drops any top
     * stacks.
     */
    private fun initSplashStack(omitTimeline: Boolean = false) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][NavigationService] Initializing Splash stack.")
        }
        setBackStacks(
            omitTimeline,
            splashNavigationTarget.toStackWithState(0),
        )
        stacksInitialized = false
    }

    /**
     * Only stores the uri; nothing navigates until executePendingDeepLinks runs.
     */
    override fun openDeepLink(uri: String) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][NavigationService] Setting pending deeplink: $uri")
        }
        pendingDeepLink = uri
    }

    private fun setCurrentBackStackPosition(newPosition: Int) {
        currentStackPosition = newPosition
    }

    /**
     * Writes to whichever stack is active, so callers must set the position before publishing an
     * action meant for another stack.
     */
    private fun setStackState(targetState: NavigationAction) {
        backStacks[currentStackPosition].state = targetState
    }

    private fun setNavigationTimeline(timeline: NavigationTimeline) {
        currentState = timeline
    }

    /**
     * Runs in a fixed order: record the action on the active stack, fold it into the timeline from
     * the previous timeline, log, then send analytics for the action's target.
     */
    private fun updateCurrentState(newState: NavigationAction) {
        setStackState(targetState = newState)
        setNavigationTimeline(navigationTimeline(currentState, newState))
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][NavigationService] Setting currentState $newState")
        }
        navigationAnalytics.onNavigateAction(
            event = analyticsScreenMapper.map(newState.target.definition)
        )
    }

    /**
     * newBackStacks must not be empty, since backStacks.first() throws on an empty list. The
     * timeline is derived from the first stack's state, matching the position being reset to 0.
     */
    private fun setBackStacks(omitTimeline: Boolean, vararg newBackStacks: NavigationStackWithState) {
        // The old stacks and all their entries are dropped, not merged with the new ones.
        backStacks.clear()
        backStacks.addAll(newBackStacks)
        if (!omitTimeline) {
            setNavigationTimeline(
                navigationTimeline(currentState, backStacks.first().state)
            )
        }
        // The position is reset after the timeline update, which already used the first stack's
        // state, so both point at stack 0.
        setCurrentBackStackPosition(0)
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                "[debug][NavigationService] Setting back stack to " +
                        newBackStacks.joinToString { it.toString() }
            )
        }
    }

    /**
     * As a StateFlow it gives each new collector the latest timeline right away.
     */
    override fun observeState(): StateFlow<NavigationTimeline> {
        return currentStateProperty.getFlow()
    }

    /**
     * Exposes only the current action of each timeline value.
     */
    override fun getNavigationState(): Flow<NavigationAction> =
        currentStateProperty.getFlow().map { it.current }

    override fun observeFinishRequests(): Flow<Boolean> {
        return finishRequests
    }

    /**
     * Gives the last action recorded on the active stack, which may be a Pop, Swap or ChangeStack
     * and not only a push.
     */
    override val lastTarget get() = backStacks[currentStackPosition].state

    override fun getBackStackPosition() = currentStackPosition

    override suspend fun navigateToUri(uri: String) = navigateTo(uri = uri)

    override fun observeEvents(): Flow<NavigationAction> = getNavigationState()

    /**
     * Has the same effect as forceFinish: a finish request followed by a reset to the splash
     * stack.
     */
    override fun clearStack() = forceFinish()

    /**
     * Matches the pop condition in goBackInternal; false means a back press would finish unless it
     * is prevented or handled by a listener.
     */
    override suspend fun isBackAvailable(): Boolean = currentStack.size > 1

    /**
     * Goes through handleSystemBack, so listeners see a SYSTEM back event and can cancel it.
     */
    override suspend fun restart() = handleSystemBack()

    private companion object
}
