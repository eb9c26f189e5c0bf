/*
 * Drives the sidebar: it turns sidebar events into back-stack switches on NavigationService and
 * keeps a shared TabState in step with the navigation and account services. At construction it
 * builds one tab per NavigationTab.tabs entry and starts two flows in viewModelScope, one mapping
 * the back-stack position to the selected tab and one copying the TV provider. A tab click sets
 * the selection at once, switches the back stack, then launches an entitlement refresh, while exit
 * clears the stack.
 */
package app.sidebar

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.debug.Logging
import rgh.navigation.NavigationTab
import app.navigation2.NavigationService
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SideBarViewModel(
    private val navigationService : NavigationService,
    private val accountService: AccountService2
) : ViewModel() {

    /**
     * Tab order follows NavigationTab.tabs, and observeStackPosition picks the selected tab by
     * indexing this list with the back-stack position.
     */
    val tabState = TabState(
        NavigationTab.tabs.map {
            SideBarTab.fromNavigationStack(it)
        }
    )

    init {
        observeStackPosition()
        observeTvProvider()
    }

    private fun navigateHome() {
        // Only builds that are neither debug nor local-logging send this breadcrumb to
        // Crashlytics.
        if (!Logging.isDebugBuild() && !Logging.isLocalLogging()) {
            Firebase.crashlytics.log("[debug][${Logging.tagOf(this)}] switching to backstack: HOME")
        } else {
            Logging.tagOf(this)
        }
        // The enum ordinal serves as the back-stack position, and every navigate method here
        // passes true as the second argument.
        navigationService.setBackStackPosition(NavigationTab.HOME.ordinal, true)
    }

    private fun navigateSchedule() {
        if (!Logging.isDebugBuild() && !Logging.isLocalLogging()) {
            Firebase.crashlytics.log("[debug][${Logging.tagOf(this)}] switching to backstack: SCHEDULE")
        } else {
            Logging.tagOf(this)
        }
        navigationService.setBackStackPosition(NavigationTab.SCHEDULE.ordinal, true)
    }

    private fun navigateSettings() {
        if (!Logging.isDebugBuild() && !Logging.isLocalLogging()) {
            Firebase.crashlytics.log("[debug][${Logging.tagOf(this)}] switching to backstack: Settings")
        } else {
            Logging.tagOf(this)
        }
        navigationService.setBackStackPosition(NavigationTab.SETTINGS.ordinal, true)
    }

    private fun navigateTeams() {
        if (!Logging.isDebugBuild() && !Logging.isLocalLogging()) {
            Firebase.crashlytics.log("[debug][${Logging.tagOf(this)}] switching to backstack: TEAMS")
        } else {
            Logging.tagOf(this)
        }
        navigationService.setBackStackPosition(NavigationTab.TEAMS.ordinal, true)
    }

    private fun navigateWatchLive() {
        if (!Logging.isDebugBuild() && !Logging.isLocalLogging()) {
            Firebase.crashlytics.log("[debug][${Logging.tagOf(this)}] switching to backstack: WATCH LIVE")
        } else {
            Logging.tagOf(this)
        }
        navigationService.setBackStackPosition(NavigationTab.WATCH_LIVE.ordinal, true)
    }

    private fun observeStackPosition() {
        // A position outside the tabs list throws IndexOutOfBoundsException inside the collecting
        // coroutine.
        navigationService.observeBackStackPosition()
            .onEach { stackPosition ->
                tabState.selectedTab = tabState.tabs[stackPosition]
            }
            .launchIn(viewModelScope)
    }

    private fun observeTvProvider() {
        // Each TV provider value replaces tabState.tvProvider.
        accountService.observeTvProvider()
            .onEach { tvProvider ->
                tabState.tvProvider = tvProvider
            }
            .launchIn(viewModelScope)
    }

    private fun refreshSubscriptions(leftSettings: Boolean) {
        viewModelScope.launch {
            // The argument is true unless the click leaves Settings: going from Settings to Home
            // gives leftSettings true and passes false, while Home to Home passes true.
            accountService.refreshEntitlements(!leftSettings)
        }
    }

    private fun onTabClicked(event: SideBarEvent.TabClicked) {
        val tab = event.tabItem
        if (!Logging.isDebugBuild() && !Logging.isLocalLogging()) {
            Firebase.crashlytics.log("[debug][${Logging.tagOf(this)}] Side tab clicked: $tab")
        } else {
            Logging.tagOf(this)
        }
        // Computed before selectedTab is overwritten, because it compares the old selection with
        // the clicked tab.
        val leftSettings = tabState.selectedTab is SideBarTab.Settings && tab !is SideBarTab.Settings
        // The selection changes immediately, and the back-stack observer may write it again from
        // the position it emits.
        tabState.selectedTab = tab

        when (tab) {
            is SideBarTab.Home -> navigateHome()
            is SideBarTab.Live -> navigateWatchLive()
            is SideBarTab.Schedule -> navigateSchedule()
            is SideBarTab.Teams -> navigateTeams()
            is SideBarTab.Settings -> navigateSettings()
            // None switches nothing and returns before the refresh, so only real tabs launch an
            // entitlement refresh.
            SideBarTab.None -> return
        }
        refreshSubscriptions(leftSettings)
    }

    fun onEvent(event: SideBarEvent) {
        when (event) {
            is SideBarEvent.TabClicked -> onTabClicked(event)
            // Exit clears the stack without touching tabState or refreshing entitlements.
            SideBarEvent.ExitClicked -> navigationService.clearStack()
        }
    }
}
