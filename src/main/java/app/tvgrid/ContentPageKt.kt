/*
 * Draws one titled tray of a TV page: a title row with an accent bar, then a horizontal lazy row
 * of content cards, followed by a "See all" tile when the page item has more items than the
 * carousel limit. The visible items and the "See all" decision are both taken from the page item's
 * content list and pageState.carouselItemsLimit, and each is remembered per page item. Each card
 * gets its focus requester from rowFocuses. When a card gains focus, it records itself both as the
 * row's entry target and as the page's root requester, so focus coming back into the row lands on
 * the last focused item. contentRow chooses the card type from the ContentItem subtype.
 */
package app.tvgrid

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import app.debug.BuildEnvironment
import app.content.ContentItem
import app.content.PageItem
import app.content.debugName
import app.entitlement.Entitlements
import app.focus.PageState
import app.focus.TvLazyRowFocuses
import app.theme.AssetFactory
import app.image.AspectRatio
import app.image.ImageSize
import app.theme.ButtonColorTokens
import app.ui.banner.ContentItemCard2
import app.ui.banner.ContentItemView
import app.ui.banner.SeeAllTile
import app.ui.controls.Spacer
import app.ui.text.getLanguageCode
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import device.DeviceType2
import org.koin.compose.koinInject

/**
 * Shared dp sizes for this tray's layout; bottomSpacing is used as the gap between cards, not as
 * bottom spacing.
 */
private val spacing = object {
    val bottomSpacing = 8.dp
    val titleSpacing = 18.dp
    val smallSpacing = 4.dp
    val innerPadding = 8.dp
    val cardPadding = 12.dp
    val outerPadding = 12.dp
}

/**
 * The style is built inside a composable function because AssetFactory.fontFamily() is called
 * during composition.
 */
private val titleTextStyle = object {
    @Composable
    fun createTextStyle() = TextStyle(
        color = ButtonColorTokens.primaryText,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AssetFactory.fontFamily(),
    )
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun contentPage(
    deviceType: DeviceType2 = koinInject(),
    pageItem: PageItem,
    entitlements: Entitlements,
    state: TvLazyListState,
    pageState: PageState,
    rowFocuses: TvLazyRowFocuses,
    seeAllClicked: (PageItem) -> Unit,
    videoCatalogClicked: (ContentItem) -> Unit,
) {
    Column(Modifier.fillMaxWidth().wrapContentHeight()) {
        Row(
            Modifier.padding(horizontal = spacing.outerPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Accent bar in front of the tray title
            Spacer(
                modifier = Modifier.background(ButtonColorTokens.accent),
                width = spacing.smallSpacing,
                height = spacing.titleSpacing,
            )
            Spacer(width = spacing.innerPadding)

            // The style is rebuilt on every recomposition of this row, since it is not remembered.
            val textStyle = titleTextStyle.createTextStyle()
            Text(
                text = pageItem.name(getLanguageCode()),
                maxLines = 1,
                style = textStyle,
            )
        }

        // Gap between the title row and the card row.
        Spacer(height = spacing.cardPadding)

        // With a limit of 10 and 14 items, this keeps the first 10; a limit of 0 or less keeps all
        // 14.
        val contentItems = visibleContentItems(
            pageItem = pageItem,
            limit = pageState.carouselItemsLimit,
        )
        // With the same numbers, 14 > 10 gives true; a limit of 0 or less always gives false, so
        // no "See all" tile is shown.
        val showSeeAll = hasMoreItems(
            pageItem = pageItem,
            limit = pageState.carouselItemsLimit,
        )
        val aspectRatio = pageItem.imageData.aspectRatio
        // One width is computed for the whole tray, so every card and the "See all" tile share the
        // same size.
        val imageWidth = pageItem.scaledImageWidth(aspectRatio)

        // Focus entering the row goes to whichever requester was last stored in
        // enterFocusRequester, not to the first visible item.
        TvLazyRow(
            modifier = Modifier
                .focusProperties { enter = { rowFocuses.enterFocusRequester } }
                .focusGroup(),
            state = state,
            contentPadding = PaddingValues(horizontal = spacing.outerPadding),
            horizontalArrangement = Arrangement.spacedBy(spacing.bottomSpacing),
        ) {
            // The index position, together with pageItem, selects this card's requester, so a card
            // at the same position keeps the same requester across recompositions.
            itemsIndexed(contentItems) { position, contentItem ->
                val focusRequester = rowFocuses.getContentItemFocusRequester(
                    pageItem = pageItem,
                    index = position,
                )

                contentRow(
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                // Focus breadcrumbs go to Crashlytics only in builds that are
                                // neither debug nor test.
                                if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
                                    Firebase.crashlytics.log(
                                        "[debug][ContentPage] Tray focused: ${contentItem.debugName()}."
                                    )
                                }
                                // Storing this requester makes re-entry into the row return to
                                // this card.
                                rowFocuses.enterFocusRequester = focusRequester
                                // Also records this card as the page-level focus target that
                                // pageState keeps.
                                pageState.rootFocusRequester = focusRequester
                            }
                        },
                    deviceType = deviceType,
                    contentItem = contentItem,
                    entitlements = entitlements,
                    videoCatalogClicked = videoCatalogClicked,
                    textAlpha = pageItem.textAlpha,
                    aspectRatio = aspectRatio,
                    imageWidth = imageWidth,
                )
            }

            // The tile is appended after the last card, so it is the final element of the row.
            if (showSeeAll) {
                item {
                    SeeAllTile(
                        modifier = Modifier
                            .focusRequester(rowFocuses.seeAllFocusRequester)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
                                        Firebase.crashlytics.log("[debug][ContentPage] 'See all' has been focused.")
                                    }
                                    // Same bookkeeping as the cards, so re-entering the row can
                                    // land on the "See all" tile.
                                    rowFocuses.enterFocusRequester = rowFocuses.seeAllFocusRequester
                                    pageState.rootFocusRequester = rowFocuses.seeAllFocusRequester
                                }
                            },
                        onClick = { seeAllClicked(pageItem) },
                        aspectRatio = aspectRatio,
                        width = imageWidth,
                    )
                }
            }
        }
    }
}

/**
 * Renders one card and decides from the item's subtype whether it is clickable.
 */
@Composable
fun contentRow(
    modifier: Modifier = Modifier,
    deviceType: DeviceType2,
    contentItem: ContentItem,
    entitlements: Entitlements,
    videoCatalogClicked: (ContentItem) -> Unit,
    textAlpha: Float,
    aspectRatio: AspectRatio,
    imageWidth: Dp,
) {
    // Collections, episodes, live channels and live events use ContentItemView; EPG programs and
    // schedules use an enabled ContentItemCard2; any other subtype falls through to a disabled
    // card.
    when (contentItem) {
        is ContentItem.Collection,
        is ContentItem.Episode,
        is ContentItem.LiveChannel,
        is ContentItem.LiveEvent,
        -> {
            // The width is passed as the raw dp number, taken from imageWidth.value.
            ContentItemView(
                modifier = modifier,
                entitlements = entitlements,
                contentItem = contentItem,
                deviceType = deviceType,
                padding = textAlpha,
                aspectRatio = aspectRatio,
                width = imageWidth.value,
                itemClick = videoCatalogClicked,
            )
        }
        is ContentItem.EpgProgram,
        is ContentItem.EpgSchedule,
        -> {
            ContentItemCard2(
                modifier = modifier,
                contentItem = contentItem,
                deviceType = deviceType,
                itemClick = videoCatalogClicked,
                alpha = textAlpha,
                aspectRatio = aspectRatio,
                imageWidth = imageWidth,
                content = {},
            )
        }
        else -> {
            // enabled = false together with a no-op itemClick means unmatched subtypes are
            // displayed but videoCatalogClicked is never called for them.
            ContentItemCard2(
                modifier = modifier,
                contentItem = contentItem,
                deviceType = deviceType,
                alpha = textAlpha,
                aspectRatio = aspectRatio,
                imageWidth = imageWidth,
                content = {},
                enabled = false,
                itemClick = {},
            )
        }
    }
}

/**
 * REGULAR trays are 140.dp tall; every other display size is 200.dp tall.
 */
private val PageItem.carouselItemHeight
    get() = if (displaySize == ImageSize.REGULAR) 140.dp else 200.dp

@Composable
private fun PageItem.scaledImageWidth(aspectRatio: AspectRatio): Dp {
    // Keyed on the page item and the ratio; for example, a REGULAR tray with an aspect ratio value
    // of 1.5 gives 140.dp × 1.5 = 210.dp.
    return remember(this, aspectRatio) {
        carouselItemHeight * aspectRatio.value
    }
}

// Cached per page item only; a changed limit alone does not recompute the list
@Composable
private fun visibleContentItems(pageItem: PageItem, limit: Int): List<ContentItem> {
    val result = remember(pageItem) {
        val contentItems = pageItem.contentItems
        // A non-positive limit means no cap.
        if (limit > 0) {
            contentItems.take(limit)
        } else {
            contentItems
        }
    }
    return result
}

@Composable
private fun hasMoreItems(pageItem: PageItem, limit: Int): Boolean {
    // Like visibleContentItems, this is keyed only on pageItem, so the two stay computed from the
    // same limit value.
    return remember(pageItem) {
        limit > 0 && pageItem.contentItems.count() > limit
    }
}
