/*
 * Shows a list of content items as an auto-scrolling horizontal carousel with a dot indicator, and
 * reports focus gains and clicks to the caller. The carousel state's active index drives both the
 * indicator and the click handler, which resolves the item at that index. Each slide's image width
 * comes from the banner's measured max width, and the same width is used to enqueue Coil loads for
 * every item after the first. Slide animations come from a file-private builder that gives a 250
 * ms linear horizontal slide.
 */
package app.tvgrid

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.pager.MsgCarousel
import app.pager.PagerState as MsgCarouselState
import app.indicator.DotIndicator
import app.ui.banner.MainBanner as BannerContent
import app.content.ContentItem
import device.DeviceType2 as DeviceType
import app.entitlement.Entitlements
import app.image.AspectRatio
import app.ui.controls.dpToPx
import coil.request.ImageRequest
import coil.Coil

/**
 * Renders nothing when contentItems is empty; otherwise slideDelay is passed to the carousel as
 * its auto-scroll interval.
 */
@Composable
fun MainBanner(
    contentItems:List<ContentItem>,
    entitlements: Entitlements,
    isLoggedIn: Boolean,
    focusRequester: FocusRequester,
    msgCarouselState: MsgCarouselState,
    lazyLisState: LazyListState,
    slideDelay: Long,
    onMainBannerFocused: () -> Unit,
    onClick: (ContentItem) -> Unit
) {
    if (contentItems.isNotEmpty()) {
        // Read during composition, so the indicator's selectedIndex and the click handler use the
        // index from the latest recomposition.
        val currentSlideIndex =  msgCarouselState.activeItemIndex
        // The same interaction source is handed to the carousel, so the carousel's own focus state
        // is what isFocused observes.
        val carouselHasFocus = remember { MutableInteractionSource() }
        val isFocused by carouselHasFocus.collectIsFocusedAsState()
        // This runs once per focus gain, not on every recomposition while focused.
        LaunchedEffect(isFocused) {
            if (isFocused) {
                onMainBannerFocused()
            }
        }
        // get this banner's max-width which will be used to load appropriately sized image.
        BoxWithConstraints {
            // Define the slide transitions based on direction
            val slideInTransition = buildSlideTransitions(true)
            // true gives the transform that slides in from the end, and false gives its mirror.
            val slideOutTransition = buildSlideTransitions(false)
            MsgCarousel(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(AspectRatio.AR16x6.value),
                itemCount = contentItems.size,
                isLtr = true,
                carouselFocusRequester = focusRequester,
                interactionSource = carouselHasFocus,
                msgCarouselState = msgCarouselState,
                autoScrollInterval = slideDelay,
                firstContent = slideInTransition,
                secondContent = slideOutTransition,
                indicator = {
                    val bottomPadding = itemSpacing.getSpacing()
                    DotIndicator(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = bottomPadding
                            ),
                        selectedIndex = currentSlideIndex,
                        lazyListState = lazyLisState,
                        pageCount = contentItems.size
                    )
                },
                onContentItemClick = { onClick(contentItems[currentSlideIndex]) },
                content = { index ->
                    val bannerImageSize = dpToPx(maxWidth)
                    BannerContent(
                        isBannerFocused = isFocused,
                        imageWidthPx = bannerImageSize,
                        contentItem = contentItems[index],
                        isHighFocus = isLoggedIn,
                        entitlements = entitlements
                    )
                }
            )
            // Called inside BoxWithConstraints so maxWidth is available; the preload uses the same
            // converted width as each slide's imageWidthPx.
            PreloadImages(contentItems, dpToPx(maxWidth))
        }
    }
}

/**
 * Enqueues background image loads through Coil's shared image loader without displaying them.
 */
@Composable
private fun PreloadImages(
    contentItems: List<ContentItem>,
    imageSize: Int
) {
    val context = LocalContext.current

    // Index 0 is skipped, so a single-item list yields an empty sublist and nothing is enqueued;
    // the caller only gets here with a non-empty list, which keeps subList(1, size) valid.
    val imagesToLoad = contentItems.subList(1,contentItems.size)
    // Launch effect to trigger loading
    LaunchedEffect(imagesToLoad) {
        // The effect restarts whenever imagesToLoad changes by list equality, and the new items
        // are enqueued again.
        imagesToLoad.forEach { contentItem ->
            val request = coil.request.ImageRequest.Builder(context)
                .data(contentItem.imageUrl(DeviceType.Tv,imageSize))
                .build()
            // enqueue returns at once, and each request then loads asynchronously in the loader.
            Coil.imageLoader(context).enqueue(request)
        }
    }
}
/**
 * One shared instance for this file; its spacing is the dot indicator's bottom padding.
 */
private val itemSpacing = ItemSpacing()

/**
 * With fromStartToEnd true and a 1920 px slide, the incoming slide starts at x=1920 and the
 * outgoing one ends at x=-1920; false flips both signs. clip = false leaves content unclipped
 * while its size animates.
 */
private fun buildSlideTransitions(fromStartToEnd:Boolean):ContentTransform{
    return ContentTransform(
        slideInHorizontally(
            initialOffsetX = { fullWidth -> if(fromStartToEnd) fullWidth else  -fullWidth },
            animationSpec = tween(durationMillis = 250, easing = LinearEasing)
        ),
        slideOutHorizontally(
            targetOffsetX = { fullWidth -> if(fromStartToEnd) -fullWidth else fullWidth },
            animationSpec = tween(durationMillis = 250, easing = LinearEasing)
        ),
        sizeTransform = SizeTransform(clip = false)
    )
}
