/*
 * Binds the shared collection details logic of the base class to this screen's state holder. The
 * setters it overrides only copy each value into the UI state. On each onScreen call, after the
 * base handling, a coroutine fetches the collection whose id the state holds, which onArgsChanged
 * set from the arguments. UI events either hand a content action to the inherited dispatcher or
 * record the grid's page index.
 */
package app.collectiondetails

import app.account.AccountService2
import app.accountdeletion3.CollectionDetailsViewModel as BaseCollectionDetailsViewModel
import app.actions.ContentActionHandler
import app.content.PageItem
import rgh.content.ContentServiceApi
import app.dispatch.AppDispatchers
import app.entitlement.Entitlements
import app.location.LocationService
import app.message.MessageUi
import rgh.message.MessageApi
import app.navigation2.NavigationService
import kotlinx.coroutines.launch

class CollectionDetailsViewModel(
    accountService: AccountService2,
    contentService: ContentServiceApi,
    locationService: LocationService,
    messageService: MessageApi,
    navigationService: NavigationService,
    contentActionDispatcher: ContentActionHandler,
    collectionFetchError: (Throwable, () -> Unit) -> MessageUi,
    dispatchers: AppDispatchers,
    uiState: CollectionDetailsUiState = CollectionDetailsUiState()
) : BaseCollectionDetailsViewModel<CollectionDetailsArguments, CollectionDetailsUiState>(
    accountService = accountService,
    contentService = contentService,
    locationService = locationService,
    messageService = messageService,
    navigationService = navigationService,
    contentActionDispatcher = contentActionDispatcher,
    collectionFetchError = collectionFetchError,
    dispatchers = dispatchers,
    uiState = uiState
) {

    override fun setBusy(busy: Boolean) {
        uiState.busy = busy
    }

    override fun setEntitlements(entitlements: Entitlements) {
        uiState.entitlements = entitlements
    }

    override fun setPageItems(pageItem: PageItem) {
        uiState.pageItem = pageItem
    }

    override fun onScreen() {
        super.onScreen()
        // Launched in screenScope, so the fetch runs within that scope's lifetime and onScreen
        // returns without waiting for it.
        screenScope.launch {
            // The id is read when the coroutine runs, so the fetch uses the arguments most
            // recently applied to the state.
            fetchCollectionDetails(collectionId = uiState.collectionId)
        }
    }

    fun onEvent(event: CollectionDetailsEvent) {
        when (event) {
            is CollectionDetailsEvent.Action -> dispatchAction(contentItem = event.action)
            is CollectionDetailsEvent.PageIndex -> {
                // Only stored in the state; the grid's scroll position itself is kept in
                // scrollState.
                uiState.pageIndex = event.pageIndex
            }
        }
    }

}
