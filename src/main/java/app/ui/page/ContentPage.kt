/*
 * Renders a TV content page as one vertical lazy list, and PageState holds its scroll state, focus
 * requesters and per-row list states. The list holds an optional header, then either an error view
 * or one entry per non-empty page item. Banner items become a main banner and carousel items
 * become horizontal rows. Clicks and retries go out as PageEvent values through the single
 * onPageUiEvent callback. The focus wiring depends on order: the banner stores its requester in
 * pageState.rootFocusRequester, and later entries into the column read that same field.
 */
package app.ui.page

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed
import app.content.ContentItem
import app.content.PageItem
import app.content.RowType
import app.entitlement.Entitlements
import app.error.ui.ErrorView
import app.focus.PageEvent
import app.focus.PageState
import app.tvgrid.MainBanner
import app.tvgrid.contentPage
import app.ui.controls.Spacer as AppSpacer
import app.ui.controls.requestFocus
import app.ui.controls.requestFocusSafely
import app.ui.focus.isActiveFocus
import rgh.context.ErrorReporter
import app.util.handleUnsupportedCarouselType
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase

/**
 * Vertical gaps placed after each banner and after each carousel row.
 */
private val dimens = object {
    val bannerSpacing = 12.dp
    val rowSpacing = 24.dp
}

@Composable
private fun renderPageItemBody(
    pageItem: PageItem,
    pageState: PageState,
    entitlements: Entitlements,
    onUiEvent: (PageEvent) -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // isLoggedIn is derived from the item's text alpha and is recomputed only when pageItem
        // changes. For example, a textAlpha of 0.0 gives false and 0.5 gives true.
        MainBanner(
            contentItems = pageItem.contentItems,
            entitlements = entitlements,
            isLoggedIn = remember(pageItem) { pageItem.textAlpha > 0.0f },
            focusRequester = pageState.enterFocusRequester(),
            msgCarouselState = pageState.carouselState,
            lazyLisState = pageState.focusState,
            slideDelay = pageState.autoTransitionInterval.inWholeMilliseconds,
            onMainBannerFocused = { onMainBannerFocused(pageState) },
            onClick = { item -> onMainBannerItemClick(onUiEvent, item) },
        )
    }
    AppSpacer(height = dimens.bannerSpacing)
}

private fun onMainBannerFocused(pageState: PageState) {
    // The breadcrumb is written only when the build is not a release and logging is not disabled.
    if (!ErrorReporter.isReleaseBuild()) {
        if (!ErrorReporter.isLoggingDisabled()) {
            Firebase.crashlytics.log("[debug][${"ContentPage"}] Main Banner is focused. Asigning #rootEnterFocusRequester.")
        }
    }
    // Makes the banner's requester the page's root entry point, so later focus entries into the
    // column land on the banner.
    pageState.rootFocusRequester = pageState.enterFocusRequester()
}

private fun onMainBannerItemClick(onUiEvent: (PageEvent) -> Unit, item: ContentItem) =
    onUiEvent(PageEvent.MainBannerItemClicked(item))

private fun onVideoCatalogItemClick(onUiEvent: (PageEvent) -> Unit, item: ContentItem) =
    onUiEvent(PageEvent.VideoCatalogItemClicked(item))

private fun onSeeAllClick(onUiEvent: (PageEvent) -> Unit, item: PageItem) =
    onUiEvent(PageEvent.SeeAllClicked(item))

@Composable
private fun renderPageItemRow(
    pageItem: PageItem,
    pageState: PageState,
    index: Int,
    entitlements: Entitlements,
    onUiEvent: (PageEvent) -> Unit,
) {
    contentPage(
        pageItem = pageItem,
        entitlements = entitlements,
        state = pageState.getOrCreate(index, { createLazyListState() }),
        pageState = pageState,
        rowFocuses = pageState.focusesFor(pageItem),
        seeAllClicked = { item -> onSeeAllClick(onUiEvent, item) },
        videoCatalogClicked = { item -> onVideoCatalogItemClick(onUiEvent, item) },
    )
    AppSpacer(height = dimens.rowSpacing)
}

private fun createLazyListState() = TvLazyListState()

/**
 * Returns the same stored requester for every direction, read at the moment focus enters.
 */
private fun getRootFocusRequester(pageState: PageState, focusDirection: FocusDirection) =
    pageState.rootFocusRequester

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun applyFocusProperties(pageState: PageState, focusProperties: FocusProperties) {
    // The enter lambda reads pageState.rootFocusRequester each time focus enters the group, so a
    // reassignment in onMainBannerFocused takes effect on the next entry.
    focusProperties.enter = { focusDirection -> getRootFocusRequester(pageState, focusDirection) }
}

@Composable
fun ContentPage(
    pageState: PageState,
    entitlements: Entitlements,
    onPageUiEvent: (PageEvent) -> Unit,
    content: (@Composable () -> Unit)? = null,
) {
    // Remembered so that recompositions keep the same requester, which the launched effect below
    // targets.
    val focusRequester = remember { FocusRequester() }
    // The requester and focus properties come before focusGroup() so they attach to this column's
    // own focus group, whose rows take the focus.
    val modifier = Modifier
        .focusRequester(focusRequester)
        .focusProperties { applyFocusProperties(pageState, this) }
        .focusGroup()
        .fillMaxSize()
    // The vertical scroll state comes from pageState rather than remember, so its position lives
    // as long as pageState does.
    val lazyState = pageState.lazyState
    TvLazyColumn(
        modifier = modifier,
        state = lazyState,
        verticalArrangement = Arrangement.Top,
        content = {
            populateTvLazyColumn(
                content = content,
                pageState = pageState,
                onPageUiEvent = onPageUiEvent,
                entitlements = entitlements,
                scope = this,
            )
        },
    )
    // On first composition, move focus either to the list itself or to the stored root entry point.
    LaunchedEffect(Unit) {
        // The effect reads the root requester once. If the check succeeds, focus goes to the
        // column's own requester. Otherwise the stored root entry is asked for focus.
        val rootFocusRequester = pageState.rootFocusRequester
        if (rootFocusRequester.isActiveFocus()) {
            focusRequester.requestFocus("Content Page - lazy column.")
        } else {
            pageState.rootFocusRequester.requestFocusSafely("Content Page - root enter.")
        }
    }
}

private fun populateTvLazyColumn(
    content: (@Composable () -> Unit)?,
    pageState: PageState,
    onPageUiEvent: (PageEvent) -> Unit,
    entitlements: Entitlements,
    scope: TvLazyListScope,
) {
    // The header, when present, is the first list item, and page rows follow it.
    if (content != null) {
        scope.item { content() }
    }
    val errorKind = pageState.errorKind
    if (errorKind != null) {
        // An error replaces every page row. With a header above it, the error box takes 0.8 of the
        // parent's height, for example 800 of 1000 pixels, so that the header stays partly in
        // view.
        scope.item {
            Box(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .fillParentMaxHeight(if (content != null) 0.8f else 1f),
                contentAlignment = Alignment.Center,
            ) {
                ErrorView(
                    onRetry = { onPageUiEvent(PageEvent.Retry) },
                    errorType = errorKind,
                )
            }
        }
    } else {
        val pageItems = pageState.page.pageItems
        // Items with no content items emit nothing but still use up an index, so the indexes
        // passed to rows count the empty items too.
        scope.itemsIndexed(pageItems) { index, pageItem ->
            if (pageItem.contentItems.isNotEmpty()) {
                // Banner rows render the main banner and carousel rows render a horizontal row.
                // Unknown types are passed to handleUnsupportedCarouselType.
                when (val carouselType = pageItem.carouselType) {
                    RowType.BannerRow -> renderPageItemBody(pageItem, pageState, entitlements, onPageUiEvent)
                    RowType.CarouselRow -> renderPageItemRow(
                        pageItem,
                        pageState,
                        index,
                        entitlements,
                        onPageUiEvent
                    )

                    is RowType.UnknownRow -> handleUnsupportedCarouselType()
                }
            }
        }
    }
}
