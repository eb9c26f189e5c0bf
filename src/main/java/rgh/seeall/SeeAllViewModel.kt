/*
 * Keeps SeeAllUiState in step with account entitlements while the screen is shown, and handles its
 * UI events. onScreen collects account changes into uiState.entitlements. onUiEvent either stores
 * a new page index or hands a content item to dispatchAction, which calls the content handler
 * inside screenScope with tile analytics.
 */
package rgh.seeall

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.account.AccountService2
import app.actions.ButtonAction
import app.actions.ContentActionHandler
import app.analytics3.Screen
import app.content.ContentItem
import app.dispatch.AppDispatchers
import app.element.ElementType2
import app.navigation.NavigationAwareViewModel

class SeeAllViewModel(
    private val accountService: AccountService2,
    private val contentActionDispatcher: ContentActionHandler,
    dispatchers: AppDispatchers,
    uiState: SeeAllUiState = SeeAllUiState(),
) : NavigationAwareViewModel<SeeAllArguments, SeeAllUiState>(dispatchers, uiState) {

    private companion object {
        val screenName = Screen.SEE_ALL.screenName
    }

    override fun onScreen() {
        super.onScreen()
        // Account updates are produced on the default dispatcher and collected in screenScope, so
        // collection stops when that scope is cancelled.
        accountService.observeAccountChanges()
            .flowOn(dispatchers.default)
            .onEach { uiState.entitlements = it }
            .launchIn(screenScope)
    }

    override fun onViewModelCleared() {

    }

    fun onUiEvent(uiEvent: SeeAllUiEvent) {
        when (uiEvent) {
            is SeeAllUiEvent.DispatchAction -> {
                dispatchAction(uiEvent.action)
            }

            is SeeAllUiEvent.PageIndex -> {
                uiState.pageIndex = uiEvent.index
            }
        }
    }

    private fun dispatchAction(action: ContentItem) {
        screenScope.launch {
            // Each dispatch is tagged as a tile CTA on this screen, and the handler receives
            // screenScope through a lambda.
            contentActionDispatcher.dispatch(
                contentItem = action,
                analyticsData = ButtonAction.CtaButton(
                    buttonType = ElementType2.TILE,
                    screenName = screenName
                ),
                scope = { screenScope }
            )
        }
    }
}
