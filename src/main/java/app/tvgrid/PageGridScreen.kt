/*
 * Renders a page's content items in a four-column TV lazy grid, topped by a full-width title row
 * with an accent bar. pageGrid hands everything to renderPageGrid, which creates one remembered
 * FocusRequester and shares it between two places: the grid's focus-enter rule and the content
 * item at focusedIndex. When focus moves into the grid, it lands on that item, or entry is
 * cancelled when focusedIndex is past the end of the items. Each item passes its index to
 * onItemFocused through onFocusAction, so the caller can keep focusedIndex current.
 */
package app.tvgrid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.itemsIndexed
import androidx.tv.material3.Text
import app.content.ContentItem
import app.ui.banner.ContentItemView
import app.content.PageItem
import app.entitlement.Entitlements
import device.DeviceType2
import app.ui.controls.Spacer
import app.ui.controls.onFocusAction
import app.theme.ButtonColorTokens
import app.theme.AssetFactory
import app.ui.text.getLanguageCode
import org.koin.compose.koinInject

object PageGridScreen {

    private val dimens = GridDimens()
    private val textStyles = GridTextStyles()

    /** Layout dimensions for the grid container and its title row. */
    internal class GridDimens {
        // Sets both the number of fixed columns and the header's span, so the title row always
        // covers one whole row.
        val columnCount     = 4
        val smallSpacing    = 12.dp
        val largeSpacing    = 24.dp
        val titleSpacing    = 30.dp
        val verticalPadding = 30.dp
        // Used as the vertical gap between grid rows, not as padding.
        val horizontalPadding          = 16.dp
        // Used as the horizontal gap between grid columns.
        val itemPadding     = 8.dp
        // Gap between the accent bar and the title text.
        val itemSpacing     = 8.dp
        // Width of the accent bar in the title row.
        val tinySpacing     = 4.dp
        // Height of the accent bar in the title row.
        val iconSpacing     = 18.dp
    }

    /** Text styles for the grid title block. */
    internal class GridTextStyles {
        /**
         * Builds a new TextStyle on every call, with the title colour, a 12sp medium weight and
         * the title font family.
         */
        @Composable
        fun createTitleStyle(): TextStyle =
            TextStyle(
                color      = ButtonColorTokens.titleText,
                fontSize   = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AssetFactory.titleFontFamily(),
            )
    }

    /** Public entry — thin wrapper delegating to [renderPageGrid]. */
    @Composable
    fun pageGrid(
        modifier: Modifier = Modifier,
        deviceType: DeviceType2 = koinInject(),
        gridState: TvLazyGridState,
        pageItem: PageItem,
        title: String? = null,
        entitlements: Entitlements,
        videoCatalogClicked: (ContentItem) -> Unit,
        onItemFocused: (index: Int) -> Unit,
        focusedIndex: Int,
    ) {
        renderPageGrid(modifier, deviceType, gridState, pageItem, title, entitlements, videoCatalogClicked, onItemFocused, focusedIndex)
    }

    @Composable
    private fun renderPageGrid(
        modifier: Modifier,
        deviceType: DeviceType2,
        gridState: TvLazyGridState,
        pageItem: PageItem,
        title: String?,
        entitlements: Entitlements,
        videoCatalogClicked: (ContentItem) -> Unit,
        onItemFocused: (index: Int) -> Unit,
        focusedIndex: Int,
    ) {
        Box(
            modifier        = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false,
        ) {
            // Remembered, so the same requester survives recomposition and the enter rule and the
            // focused item keep pointing at one object.
            val focusRequester = remember { FocusRequester() }
            // The lambda captures this composition's pageItem and focusedIndex, so the enter rule
            // always uses the latest values.
            val gridModifier   = Modifier.focusProperties {
                focusProperties(focusRequester, pageItem, focusedIndex, this)
            }
            // contentPadding is given as start, top, end and bottom: 12dp, 30dp, 24dp and 30dp.
            TvLazyVerticalGrid(
                columns                = TvGridCells.Fixed(dimens.columnCount),
                modifier               = gridModifier,
                state                  = gridState,
                contentPadding         = PaddingValues(
                    dimens.smallSpacing,
                    dimens.titleSpacing,
                    dimens.largeSpacing,
                    dimens.verticalPadding,
                ),
                verticalArrangement    = Arrangement.spacedBy(dimens.horizontalPadding),
                horizontalArrangement  = Arrangement.spacedBy(dimens.itemPadding),
            ) {
                populateGridItems(
                    pageItem               = pageItem,
                    title                  = title,
                    focusedIndex           = focusedIndex,
                    focusRequester         = focusRequester,
                    onItemFocused          = onItemFocused,
                    deviceType             = deviceType,
                    entitlements           = entitlements,
                    videoCatalogClicked    = videoCatalogClicked,
                    scope                  = this,
                )
            }
        }
    }

    /** Header row above the grid items: accent bar followed by the title. */
    @Composable
    private fun renderPageTitle(pageItem: PageItem, title: String?) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(
                modifier = Modifier.background(ButtonColorTokens.accent),
                width  = dimens.tinySpacing,
                height = dimens.iconSpacing,
            )
            Spacer(width = dimens.itemSpacing)
            // The language code keys both the remembered text and the page name lookup.
            val localizedKey = getLanguageCode()
            // Keyed on pageItem, title and language code, so a change to any of them rebuilds the
            // text.
            val text = remember(pageItem, title, localizedKey) {
                // With no title, only the localized page name is shown; otherwise the title and
                // name are joined with no separator, so title "A" and name "B" show "AB".
                if (title == null)
                    pageItem.name(localizedKey)
                else
                    title + pageItem.name(localizedKey)
            }
            // The title is cut to a single line.
            Text(text = text, maxLines = 1, style = textStyles.createTitleStyle())
        }
    }

    /**
     * True when the index falls inside contentItems, e.g. with 3 items, index 2 gives true and
     * index 3 gives false.
     */
    private fun hasItemAt(pageItem: PageItem, index: Int): Boolean =
        pageItem.contentItems.size > index

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun focusProperties(
        focusRequester: FocusRequester,
        pageItem: PageItem,
        focusedIndex: Int,
        scope: FocusProperties,
    ) {
        // Runs when focus moves into the grid from outside, and picks where it lands.
        scope.enter = { requesterForEnter(focusRequester, pageItem, focusedIndex) }
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun requesterForEnter(
        focusRequester: FocusRequester,
        pageItem: PageItem,
        focusedIndex: Int,
    ): FocusRequester =
        if (!hasItemAt(pageItem, focusedIndex)) FocusRequester.Cancel else focusRequester

    /**
     * The span is the full column count, 4, so no content item shares the header's row.
     */
    private fun headerSpan(@Suppress("UNUSED_PARAMETER") scope: TvLazyGridItemSpanScope): TvGridItemSpan =
        TvGridItemSpan(dimens.columnCount)

    private fun populateGridItems(
        pageItem: PageItem,
        title: String?,
        focusedIndex: Int,
        focusRequester: FocusRequester,
        onItemFocused: (index: Int) -> Unit,
        deviceType: DeviceType2,
        entitlements: Entitlements,
        videoCatalogClicked: (ContentItem) -> Unit,
        scope: TvLazyGridScope,
    ) {
        // The header is grid item 0, so content item i sits at grid position i + 1, while
        // focusedIndex counts content items only.
        scope.item(span = { headerSpan(this) }) {
            renderPageTitle(pageItem, title)
        }
        val contentItems = pageItem.contentItems
        scope.itemsIndexed(contentItems) { index, contentItem ->
            val focusModifier = if (index == focusedIndex) {
                Modifier.focusRequester(focusRequester)
            } else {
                Modifier
            }
            // Remembered per index and callback, so the same lambda instance is reused until
            // either one changes.
            val onFocusAction = remember(index, onItemFocused) {
                { onItemFocused(index) }
            }
            val focusedModifier = focusModifier.onFocusAction(onFocusAction)
            // Padding receives the page's textAlpha, and aspect ratio comes from the page's image
            // data, so all items in a page share them.
            ContentItemView(
                modifier            = focusedModifier,
                deviceType          = deviceType,
                contentItem         = contentItem,
                entitlements        = entitlements,
                itemClick           = videoCatalogClicked,
                padding             = pageItem.textAlpha,
                aspectRatio         = pageItem.imageData.aspectRatio,
                width               = Dp.Unspecified.value,
            )
        }
    }
}
