/*
 * Hosts the current navigation screen. It observes NavigationService state and pads the content by
 * the current definition's navigation bar offset. It then invokes that definition's BuildUI with
 * its view model. While a view model is current, it is observed by the host's lifecycle owner.
 * When it is replaced, it is unobserved and told offScreen, and the new one gets its arguments,
 * focus and onScreen. A back press at the root of a stack whose navigation bar is visible moves
 * focus to the sidebar.
 */
package app.navigation3

import android.view.KeyEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.ui.input.KeyEventResult
import rgh.observe.observe
import app.navigation.NavigationAwareViewModel
import app.navigation.simpleClassName
import app.navigation2.NavigationService
import rgh.navigation2.navigationBarHeight
import app.ui.controls.FocusRequesters
import app.ui.controls.onKeyActions
import app.ui.controls.requestFocus
import app.ui.controls.requestFocusSafely
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import org.koin.compose.koinInject

@Composable
fun NavigationHost(modifier: Modifier = Modifier) {
  // Nothing is composed in inspection mode.
  if (!LocalInspectionMode.current) {
    val focusRequesterProvider = koinInject<FocusRequesters>()
    val navigationService = koinInject<NavigationService>()
    // Each new state triggers recomposition, and collection pauses while the lifecycle is below
    // STARTED.
    val state by navigationService.observeState().collectAsStateWithLifecycle()
    val sidebarOffset = state.currentTarget.definition.navigationBarHeight()

    // In release builds, every recomposition appends a breadcrumb naming the previous and current
    // definitions.
    if (!isDebugBuild() && !isTestBuild()) {
      Firebase.crashlytics.log("[debug][NavigationHost] Recomposition with: previous=${state.previous.target.definition.simpleClassName()} current=${state.current.target.definition.simpleClassName()}")
    } else {
      // Not sent to Crashlytics in these builds.
      val previousScreen = state.previous.target.definition.simpleClassName()
      val currentScreen = state.current.target.definition.simpleClassName()
      "Recomposition with: previous=$previousScreen current=$currentScreen"
    }

    // Reads the back stack at the current position. A null stack returns NotIntercepted. A stack
    // of size 0 or 1 is intercepted only when the current definition shows the navigation bar. For
    // example, size 1 with a visible bar is intercepted, while size 2 is not.
    fun handleBackNavigation(): KeyEventResult {
      val stack = navigationService.getBackStack(navigationService.getBackStackPosition())
      if (stack != null) {
        return when {
          stack.size <= 1 &&
            state.current.target.definition.navigationBarVisible() -> {
            // We're at the top of the stack, so request focus on the sidebar next.
            focusRequesterProvider.thirdFocus.requestFocusSafely("Sidebar on back intercepted by NavigationHost.")
            KeyEventResult.Intercepted
          }

          else -> KeyEventResult.NotIntercepted
        }
      } else {
        return KeyEventResult.NotIntercepted
      }
    }

    // firstFocus is bound to this Box, so the focus request below lands on the host. The back key
    // is routed to handleBackNavigation.
    Box(
      modifier =
        modifier
          .focusRequester(focusRequesterProvider.firstFocus)
          .padding(start = sidebarOffset)
          .onKeyActions(KeyEvent.KEYCODE_BACK to { handleBackNavigation() })
          .fillMaxSize(),
      contentAlignment = Alignment.TopEnd,
    ) {
      // getVM may return null for either definition, so every use below is null-guarded.
      val prevVMNullable = state.previous.target.definition.getVM()
      val currentVMNullable = state.currentTarget.definition.getVM()
      val lifecycleOwner = LocalLifecycleOwner.current
      // The dispose callback is created once per lifecycleOwner, so it reads this updated state to
      // reach the VM that is current at disposal, not the one captured earlier.
      val latestVMNullable by rememberUpdatedState(currentVMNullable)

      // Composed only when the VM changes and keyed on both instances, so each old VM is detached
      // once. Its observer is removed before offScreen, so it gets no further lifecycle callbacks.
      if (prevVMNullable != currentVMNullable) LaunchedEffect(prevVMNullable, currentVMNullable) {
        prevVMNullable?.let { prevVM ->
          lifecycleOwner.lifecycle.removeObserver(prevVM)
          prevVM.offScreen()
        }
      }

      // This runs during composition rather than in an effect, so observe and
      // setNavigationArguments repeat on every recomposition of this Box.
      currentVMNullable?.let { currentVM ->
        lifecycleOwner.observe(currentVM)
        currentVM.setNavigationArguments(state.currentTarget.arguments)
      }

      // BuildUI is looked up by name on the definition's own class and invoked reflectively.
      state.currentTarget.definition.javaClass
        .getDeclaredMethod("BuildUI", NavigationAwareViewModel::class.java, Composer::class.java, Int::class.java)
        .invoke(state.currentTarget.definition, currentVMNullable, currentComposer, -1)

      // Restarts only when the current VM instance changes, with null also acting as a key.
      // onScreen is called after the focus request.
      LaunchedEffect(currentVMNullable) { // Keyed to currentVM instance
        val currentDefinition = state.currentTarget.definition
        // Focus is requested unless the definition is a ScreenContextDefinition whose
        // shouldAutoRequestFocus returns false.
        if ((currentDefinition is ScreenContextDefinition
              && currentDefinition.shouldAutoRequestFocus())
          || currentDefinition !is ScreenContextDefinition
        ) {
          focusRequesterProvider.firstFocus.requestFocus(
            "Navigation host for $currentDefinition.",
          )
        }
        currentVMNullable?.onScreen()
      }

      // dispose runs when lifecycleOwner changes or the host leaves composition. It logs in
      // release builds and detaches whichever VM is current at that moment.
      DisposableEffect(lifecycleOwner) { // Keyed to lifecycleOwner
        object : DisposableEffectResult {
          override fun dispose() {
            if (!isDebugBuild() && !isTestBuild()) {
              Firebase.crashlytics.log("[debug][NavigationHost] Dispose composition with current=${state.current.target.definition.simpleClassName()}")
            } else {
              // Not sent to Crashlytics in these builds.
              val currentScreen = state.current.target.definition.simpleClassName()
              "Dispose composition with current=$currentScreen"
            }
            // A VM swapped in after this effect started is still detached here, because
            // latestVMNullable tracks it.
            latestVMNullable?.let { vm -> // Capture vm for disposal logic
              lifecycleOwner.lifecycle.removeObserver(vm)
              vm.offScreen()
            }
          }
        }
      }
    }
  }
}
