/*
 * Holds the Compose state for one content page: the Page shown, an optional error kind, list,
 * pager and focus states, and caches of per-row focus requesters and per-index carousel list
 * states. updatePage swaps in a different Page only after reset has cleared the caches and
 * replaced those states, so cached focus requesters belong to the current page's items. Row
 * requesters are built lazily from the current page, so focusesFor must run after the page holding
 * that row is set. Crashlytics log lines are written only when neither isDebug nor isDebugCheck is
 * true.
 */
package app.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.content.ErrorKind
import app.content.Page
import app.content.PageItem
import app.debug.isDebug
import app.debug.isDebugCheck
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.exception.MSGPlusException
import androidx.compose.foundation.lazy.LazyListState
import androidx.tv.foundation.lazy.list.TvLazyListState
import app.pager.PagerState
import kotlin.time.Duration

@Stable
class PageState(
    val carouselItemsLimit: Int,
    val autoTransitionInterval: Duration
) {

    /**
     * Backed by Compose state, so composables that read page recompose when it changes; only reset
     * and updatePage write it.
     */
    private val pageState: MutableState<Page> = mutableStateOf(Page.empty)
    var page: Page
        get() = pageState.value
        private set(value) {
            pageState.value = value
        }

    /**
     * Null means no error; reset puts it back to null, and callers may also set it directly.
     */
    private val errorKindState: MutableState<ErrorKind?> = mutableStateOf(null)
    var errorKind: ErrorKind?
        get() = errorKindState.value
        set(value) {
            errorKindState.value = value
        }

    var lazyState: TvLazyListState = TvLazyListState()
        private set

    var carouselState: PagerState = PagerState()
        private set

    var focusState: LazyListState = LazyListState()
        private set

    /**
     * Starts as FocusRequester.Default and reset restores that value; callers assign a real
     * requester.
     */
    var rootFocusRequester: FocusRequester = FocusRequester.Default

    /**
     * Not touched by reset, so the same requester is returned for the whole life of this state.
     */
    private val _enterFocusRequester: FocusRequester = FocusRequester()
    fun enterFocusRequester() = _enterFocusRequester

    /**
     * Carousel list states keyed by index; reset clears them along with the rest of the page
     * state.
     */
    private val carouselItemStates: MutableMap<Int, TvLazyListState> = LinkedHashMap()

    // Focus requesters of each row, keyed by page item id
    private val map: MutableMap<String, TvLazyRowFocuses> = mutableMapOf()

    /**
     * Builds one requester per content item of the page item whose id equals key and caches the
     * row; it throws FocusError when the current page has no such item. For example, a row of 3
     * items yields 3 requesters, and later calls with that key return the same cached object.
     */
    private fun getOrCreateFocuses(key: String): TvLazyRowFocuses {
        return map.getOrPut(key) {
            TvLazyRowFocuses(
                contentItemFocusRequesters = page.pageItems.firstOrNull { it.id == key }?.contentItems?.map {
                    ContentItemFocusRequester(it.id)
                }
                    ?: throw MSGPlusException.General.FocusError("No page item with key: $key")
            )
        }
    }

    @Composable
    fun focusesFor(
        pageItem: PageItem
    ): TvLazyRowFocuses {
        // remember keyed on pageItem recomputes only when that PageItem changes, and the map cache
        // also returns one instance per id.
        return remember(pageItem) {
            getOrCreateFocuses(pageItem.id)
        }
    }

    /**
     * Returns the state cached at index, or calls create and stores its result there.
     */
    fun <T : TvLazyListState> getOrCreate(
        index: Int,
        create: () -> T,
        postGet: () -> Unit = {}
    ): T {
        // Because T is erased, the cast only checks the TvLazyListState bound, so any cached entry
        // is returned as T.
        @Suppress("UNCHECKED_CAST") val cacheItemState =
            carouselItemStates[index] as? T
        // postGet runs on every call, and again right after create on a cache miss, so a miss runs
        // it twice and a hit once.
        postGet()
        return cacheItemState ?: create().also {
            carouselItemStates[index] = it
            postGet()
        }
    }

    /**
     * Replaces the list, pager and focus states with new objects so scroll and pager positions
     * start over, and empties both caches.
     */
    fun reset() {
        if (!isDebug() && !isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PageState] Reset.")
        }

        page = Page.empty
        lazyState = TvLazyListState()
        rootFocusRequester = FocusRequester.Default
        focusState = LazyListState()
        carouselState = PagerState()
        // Dropping the rows forces getOrCreateFocuses to rebuild them from the next page.
        map.clear()
        carouselItemStates.clear()
        errorKind = null
    }

    fun updatePage(newPage: Page) {
        // Pages that compare equal are ignored, so focus caches and list states survive a repeat
        // of the same content.
        if (page == newPage) {
            if (!isDebug() && !isDebugCheck()) {
                Firebase.crashlytics.log("[debug][PageState] Updating Page ignored, same value.")
            }
            return
        }

        if (!isDebug() && !isDebugCheck()) {
            Firebase.crashlytics.log("[debug][PageState] Updating Page with new value.")
        }
        // reset sets page to Page.empty before the new value is stored, so cached rows from the
        // old page never mix with the new one.
        reset()
        this.page = newPage
    }
}
