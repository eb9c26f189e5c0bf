/*
 * A base view model for a screen that loads one content collection and shows it.
 * fetchCollectionDetails marks the screen busy, gets the current location, fetches the collection
 * for that location and passes the first page item to the subclass. An empty list, an error state
 * or a null result go instead through displayErrorMessage, which clears busy, logs to Crashlytics
 * outside debug and test builds, and opens a message that can send the user back. While the screen
 * is shown, account changes feed setEntitlements, and leaving the screen sets busy again.
 */
package app.accountdeletion3

import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.account.AccountService2
import app.actions.ButtonAction
import app.actions.ContentActionHandler
import app.analytics3.Screen
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.content.ContentItem
import app.content.PageItem
import app.content.debugName
import rgh.content.ContentServiceApi
import com.google.firebase.crashlytics.crashlytics
import app.dispatch.AppDispatchers
import app.element.ElementType2
import app.entitlement.Entitlements
import app.location.LocationService
import app.message.MessageUi
import rgh.message.MessageApi
import app.content.model.PageState
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import app.navigation2.NavigationService
import com.google.firebase.Firebase

/**
 * collectionFetchError builds the message UI from the failure and a go-back action supplied by
 * displayErrorMessage.
 */
abstract class CollectionDetailsViewModel<A : ScreenEvent, S : ScreenState<A>>(
    private val accountService: AccountService2,
    private val contentService: ContentServiceApi,
    private val locationService: LocationService,
    private val messageService: MessageApi,
    private val navigationService: NavigationService,
    private val contentActionDispatcher: ContentActionHandler,
    private val collectionFetchError: (Throwable, () -> Unit) -> MessageUi,
    dispatchers: AppDispatchers,
    uiState: S
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {

    /**
     * These three setters are the only way this class changes screen state, so subclasses decide
     * how busy, content and entitlements appear in S.
     */
    abstract fun setBusy(busy: Boolean)
    abstract fun setPageItems(pageItem: PageItem)
    abstract fun setEntitlements(entitlements: Entitlements)

    suspend fun fetchCollectionDetails(collectionId: String) {
        setBusy(true)
        val location = locationService.getCurrentLocation()
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                    "[debug][CollectionDetailsViewModel] Fetching collection: $collectionId for ${location.zone}."
            )
        }
        val result = contentService.getCollection(location, collectionId)
        when (result) {
            is PageState.Success -> {
                if (result.pageItems.isEmpty()) {
                    displayErrorMessage(MSGPlusException.General.EmptyCollection)
                } else {
                    // Only the first page item is shown; busy is cleared here, and by
                    // displayErrorMessage after an empty or failed fetch.
                    result.pageItems.first().let {
                        if (!isDebugBuild() && !isTestBuild()) {
                            Firebase.crashlytics.log(
                                    "[debug][CollectionDetailsViewModel] Collection: ${it.debugName()} fetched successfully."
                            )
                        }
                        setBusy(false)
                        setPageItems(it)
                    }
                }
            }
            is PageState.Error -> displayErrorMessage(result.throwable)
            // No answer for the collection: shown like an empty one.
            null -> displayErrorMessage(MSGPlusException.General.EmptyCollection)
        }
    }

    private fun displayErrorMessage(throwable: Throwable) {
        setBusy(false)
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[error][CollectionDetailsViewModel] Collection fetch failed.\n$throwable")
            // Find the first HttpException in the cause chain
            var cause: Throwable? = throwable
            // Walks the cause chain until it finds an HttpException or runs out of causes. For
            // example, an IOException wrapping an HTTP 404 leaves cause at the 404 exception,
            // while a chain with no HttpException ends at null and skips the extra log.
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            val httpException = cause as HttpException?
            if (httpException != null) {
                val code = httpException.code()
                // The response or its error body may be missing, in which case "null" is logged
                // after the code.
                val errorBody = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][CollectionDetailsViewModel] HttpException: $code | $errorBody")
            }
        }
        messageService.openMessage(
                collectionFetchError.invoke(throwable) {
                    // The callback is a plain function, so going back runs as a coroutine on
                    // screenScope.
                    screenScope.launch {
                        navigationService.goBack()
                    }
                }
        )
    }

    fun dispatchAction(contentItem: ContentItem) {
        screenScope.launch {
            // The analytics data tags the tap as a tile CTA on this screen. The scope lambda hands
            // the dispatcher the screen's scope for any work it starts.
            contentActionDispatcher.dispatch(
                    contentItem = contentItem,
                    analyticsData = ButtonAction.CtaButton(ElementType2.TILE, screenName),
                    false,
                    scope = { screenScope }
            )
        }
    }

    override fun onScreen() {
        super.onScreen()
        // flowOn moves the upstream account stream onto the default dispatcher. launchIn binds
        // collection to screenScope, so updates stop with that scope.
        accountService.observeAccountChanges()
                .flowOn(dispatchers.default)
                .onEach { setEntitlements(it) }
                .launchIn(screenScope)
    }

    override fun offScreen() {
        super.offScreen()
        // The screen stays busy until a later fetch either succeeds or fails and clears it.
        setBusy(busy = true)
    }

    override fun onViewModelCleared() {}

    private companion object {
        /**
         * Computed once and shared by all instances as the analytics screen name.
         */
        val screenName = Screen.COLLECTION_DETAILS.screenName
    }
}
