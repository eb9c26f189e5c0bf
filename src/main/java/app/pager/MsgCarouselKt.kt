/*
 * Shows one item of a horizontal carousel at a time, driven by a shared PagerState whose
 * activeItemIndex picks the item that AnimatedContent animates in. MsgCarousel wires four inputs
 * into that state: an accessibility scroll action with collection info, left and right key
 * handling that also decides when focus may leave, an optional timed auto-advance, and clicks
 * passed to the caller. Scrolling goes through moveNext and movePrevious. Each entering item sets
 * the dragging flag until its transition settles, and key moves within range are ignored during
 * that time. A launched effect wraps activeItemIndex back into range whenever the item count
 * changes.
 */
package app.pager

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield

/**
 * Runs again whenever the state or carouselIndex changes; MsgCarousel passes itemCount as
 * carouselIndex. It wraps activeItemIndex into the range 0 to itemCount minus one with floorMod,
 * so index 7 with 5 items becomes 2 and index -1 becomes 4. A count of zero is skipped because
 * floorMod by zero throws ArithmeticException.
 */
@Composable
private fun UpdateCarouselState(msgCarouselState: PagerState, carouselIndex: Int) {
    LaunchedEffect(msgCarouselState, carouselIndex) {
        if (carouselIndex != 0) {
            msgCarouselState.activeItemIndex =
                Math.floorMod(msgCarouselState.activeItemIndex, carouselIndex)
        }
    }
}

/**
 * Adds accessibility scrolling, built once per state and item count and reused across
 * recompositions until either changes.
 */
@Composable
fun Modifier.carouselScrollModifier(
    itemCount: Int,
    state: PagerState
): Modifier {

  val scrollModifier =
      remember(state, itemCount) {
        // value and maxValue are lambdas, so the range is read when accessibility services query
        // it, not when the modifier is remembered.
        val accessibilityScrollState =
            ScrollAxisRange(
                value = { getScrollOffset(state) },
                maxValue = { toScrollOffset(itemCount) },
                reverseScrolling = false
            )
        // The vertical delta is ignored, so only horizontal scrolling moves the carousel.
        val scrollByAction: (x: Float, y: Float) -> Boolean =
            { x: Float, _: Float ->
              scrollByDelta(
                  state,
                  itemCount,
                  x,
              )
            }
        Modifier.semantics {
          applyAccessibilityScroll(
              accessibilityScrollState,
              scrollByAction,
              itemCount,
              this
          )
        }
      }
  return this.then(scrollModifier)

}

  private fun getScrollOffset(state: PagerState): Float {

      // The position is in whole pages, not pixels: page 3 reports 3.0.
      return state.activeItemIndex.toFloat()

  }

  private fun toScrollOffset(itemCount: Int): Float {

      // With 5 items the maximum is 4.0; with 0 items it is -1.0.
      return itemCount.minus(1).toFloat()

  }

  /**
   * Any positive delta moves exactly one page forward and any negative delta one page back,
   * whatever its size. A zero delta does nothing and returns false, so the action reports that
   * nothing was handled.
   */
  private fun scrollByDelta(state: PagerState, itemCount: Int, x: Float): Boolean {

      when {
          x > 0.0F -> state.moveNext(itemCount)
          x < 0.0F -> state.movePrevious(itemCount)
      }

      return x != 0.0F

  }

  private fun applyAccessibilityScroll(
    accessibilityScrollState: ScrollAxisRange,
    scrollByAction: (x: Float, y: Float) -> Boolean,
    itemCount: Int,
    semanticsReceiver: SemanticsPropertyReceiver,
  ) {

      with(semanticsReceiver) {

          horizontalScrollAxisRange = accessibilityScrollState

          scrollBy(action = scrollByAction)

          // One row of itemCount columns describes the carousel as a single horizontal row.
          collectionInfo = CollectionInfo(rowCount = 1, columnCount = itemCount)

      }

  }

  /**
   * Reacts to every key event that is not key-up, and sets the focus exit rule. isLtr maps the
   * physical arrows to forward and backward.
   */
  @OptIn(ExperimentalComposeUiApi::class)
  private fun Modifier.withKeyScroll(
      state: PagerState,
      focusManager: FocusManager,
      itemCount: Int,
      isLtr: Boolean,
  ): Modifier {

      return this
          .onKeyEvent { event ->

              if (event.type != KeyEventType.KeyUp) {

                  when (event.key) {

                      // Back leaves the carousel without consuming the event
                      Key.Back -> {
                          focusManager.moveFocus(FocusDirection.Exit)
                          false
                      }

                      Key.DirectionLeft -> handleKeyScroll(
                          event = event,
                          state = state,
                          itemCount = itemCount,
                          isLtr = isLtr,
                          focusDirection = FocusDirection.Left
                      )

                      Key.DirectionRight -> handleKeyScroll(
                          event = event,
                          state = state,
                          itemCount = itemCount,
                          isLtr = isLtr,
                          focusDirection = FocusDirection.Right
                      )

                      else -> false

                  }

              } else {

                  // Key-up events are never consumed, so only the press side of a key moves pages.
                  false

              }

          }
          .focusProperties {

              applyFocusProperties(
                  state = state,
                  itemCount = itemCount,
                  isLtr = isLtr,
                  focusProperties = this,
              )

          }

  }

  /**
   * Returns true unless the carousel is already at its edge in the pressed direction. In that case
   * it returns false so the focus system can move focus out. The exception is Right in
   * left-to-right layout on the last page, which calls moveNext and consumes the key. Example in
   * LTR with 4 items on page 3: Left moves to page 2, and Right calls moveNext and stays in the
   * carousel.
   */
  private fun handleKeyScroll(
      event: KeyEvent,
      state: PagerState,
      itemCount: Int,
      isLtr: Boolean,
      focusDirection: FocusDirection,
  ): Boolean {

      // Starts true so repeated events, which skip the block below, still count as consumed.
      var consumed = true

      // Repeated key events are swallowed without moving
      if (event.nativeKeyEvent.repeatCount <= 0) {

          if (shouldConsumeFocus(focusDirection, state, itemCount, isLtr)) {

              if (isLtr && focusDirection == FocusDirection.Right) {
                  state.moveNext(itemCount)
              } else {
                  consumed = false
              }

          } else {

              moveByDirection(
                  state = state,
                  itemCount = itemCount,
                  focusDirection = focusDirection,
                  isLtr = isLtr
              )

          }

      }

      return consumed

  }

  private fun moveByDirection(
      state: PagerState,
      itemCount: Int,
      focusDirection: FocusDirection,
      isLtr: Boolean,
  ) {

      // Key moves are dropped while dragging is true, which MsgCarousel keeps set until the
      // entering item's transition finishes. This stops a new page from starting mid-animation.
      // The edge case in handleKeyScroll and the accessibility action do not check this flag.
      if (!state.dragging) {

          // In right-to-left layout the arrows swap meaning: Left calls moveNext and Right calls
          // movePrevious.
          if (focusDirection == FocusDirection.Left) {

              if (isLtr) {
                  state.movePrevious(itemCount)
              } else {
                  state.moveNext(itemCount)
              }

          } else if (focusDirection == FocusDirection.Right) {

              if (isLtr) {
                  state.moveNext(itemCount)
              } else {
                  state.movePrevious(itemCount)
              }

          }

      }

  }

  @OptIn(ExperimentalComposeUiApi::class)
  private fun applyFocusProperties(
      state: PagerState,
      itemCount: Int,
      isLtr: Boolean,
      focusProperties: FocusProperties,
  ) {

      // The exit callback runs when focus tries to leave the carousel, and its answer comes from
      // getFocusDestination.
      focusProperties.exit = { focusDirection ->

          getFocusDestination(
              state = state,
              itemCount = itemCount,
              isLtr = isLtr,
              focusDirection = focusDirection,
          )

      }

  }

  /**
   * At an edge, FocusRequester.Default lets focus leave as usual; anywhere else,
   * FocusRequester.Cancel stops the move so focus stays on the carousel. Up and Down always get
   * Default, because shouldConsumeFocus is true for them.
   */
  @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
  private fun getFocusDestination(
      state: PagerState,
      itemCount: Int,
      isLtr: Boolean,
      focusDirection: FocusDirection,
  ): FocusRequester {

      return if (
          shouldConsumeFocus(
              focusDirection = focusDirection,
              msgCarouselState = state,
              itemCount = itemCount,
              isLtr = isLtr,
          )
      ) {

          FocusRequester.Default

      } else {

          FocusRequester.Cancel

      }

  }

  /**
   * Suspends until the transition reaches its target, with snapshotFlow observing each state
   * change, and then runs action. If the transition is already settled, the first emission is true
   * and action runs at once.
   */
  private suspend fun onAnimationCompletion(
    transition: Transition<*>,
    action: suspend () -> Unit,
  ) {
      snapshotFlow {
        transition.currentState == transition.targetState
      }
          .first { isComplete -> isComplete }

      action()
  }

  private fun shouldConsumeFocus(
      focusDirection: FocusDirection,
      msgCarouselState: PagerState,
      itemCount: Int,
      isLtr: Boolean
  ): Boolean {

      // True when the carousel is at its edge in the given direction
      val isLeft = focusDirection == FocusDirection.Left
      val isRight = focusDirection == FocusDirection.Right

      // Each clause applies to only one direction and layout pair: Left in LTR needs the first
      // page, Left in RTL the last, Right in LTR the last, and Right in RTL the first. Any other
      // direction, such as Up or Down, leaves every clause true.
      return (!isLeft || !isLtr || msgCarouselState.isOnFirstPage)
              && (!isLeft || isLtr || msgCarouselState.isOnLastPage(itemCount))
              && (!isRight || !isLtr || msgCarouselState.isOnLastPage(itemCount))
              && (!isRight || isLtr || msgCarouselState.isOnFirstPage)

  }

  @Composable
  private fun isAutoScrollEnabled(
      isBlocked: Boolean,
      state: PagerState,
      manager: AccessibilityManager
  ): Boolean {

      // True only when accessibility is off, isBlocked is false and state.enabled is true.
      return !manager.isEnabled

          && !isBlocked

          && state.enabled

  }

/**
 * Advances the carousel every interval milliseconds while enabled, and reports enabled back to the
 * caller on each composition.
 */
@Composable
private fun AutoScrollSideEffect(
    interval: Long,
    itemCount: Int,
    state: PagerState,
    enabled: Boolean,
    onEnabledChanged: (Boolean) -> Unit = {}
) {

    // Long.MAX_VALUE and non-positive intervals turn auto-scroll off. Returning here also skips
    // the onEnabledChanged call below, so the caller keeps its last reported value.
    if (interval == Long.MAX_VALUE || interval <= 0L) return

    // The loop is keyed only on state, so it reads the item count through this updated holder to
    // pick up a new count without restarting the timer.
    val itemCountState = rememberUpdatedState(itemCount)

    // When enabled turns false, the LaunchedEffect leaves composition and its coroutine, with any
    // pending delay, is cancelled. Turning it back on starts a fresh full interval.
    if (enabled) {

        LaunchedEffect(state) {

            yield()

            // The first advance also waits a full interval, so with 5000 the current item stays
            // for five seconds before moving.
            delay(interval)

            while (true) {

                // Hold auto-scrolling until settledPage returns to zero
                if (state.settledPage > 0) {

                    snapshotFlow { state.settledPage }.first { it == 0 }

                }

                // Attempt to advance to the next item in the carousel
                state.moveNext(itemCountState.value)

                yield()

                // Wait before advancing to the next item in the carousel
                delay(interval)

            }
        }
    }

    // Report whether auto-scroll is enabled
    onEnabledChanged(enabled)
}

  /**
   * The Box carries accessibility, focus, key and click handling, AnimatedContent swaps items as
   * activeItemIndex changes, and the indicator is drawn on top. Both transition parameters default
   * to the same indicatorTransition, so direction only changes the animation when the caller
   * passes different ones.
   */
  @Composable
  fun MsgCarousel(

      modifier: Modifier = Modifier,

      itemCount: Int,

      isLtr: Boolean,

      carouselFocusRequester: FocusRequester,

      interactionSource: MutableInteractionSource,

      msgCarouselState: PagerState,

      autoScrollInterval: Long = 5000L,

      firstContent: ContentTransform = PageIndicator.indicatorTransition(),

      secondContent: ContentTransform = PageIndicator.indicatorTransition(),

      indicator: @Composable BoxScope.() -> Unit = {
          PageIndicator.drawIndicators(
              itemCount,
              msgCarouselState.activeItemIndex,
              Modifier.align(Alignment.BottomCenter).padding(16.dp)
          )
      },

      onContentItemClick: () -> Unit,

      content: @Composable AnimatedContentScope.(Int) -> Unit

  ) {

      // Keep the active index within the current item count.
      UpdateCarouselState(msgCarouselState = msgCarouselState, carouselIndex = itemCount)

      // Key and focus handling use the layout direction from composition, not the isLtr parameter.
      val layoutDirectionIsLtr = LocalLayoutDirection.current == LayoutDirection.Ltr

      val focusManager = LocalFocusManager.current

      // Last auto-scroll state reported by AutoScrollSideEffect.
      var isAutoScrollActive by remember { mutableStateOf(false) }

      val context = LocalContext.current

      // The accessibility manager is fetched once and kept; its isEnabled is read afresh at each
      // use.
      val manager = remember {
          context.getSystemService(Context.ACCESSIBILITY_SERVICE)

              as AccessibilityManager
      }

      // isLtr is passed as isBlocked, so auto-scroll needs isLtr false, accessibility off and
      // state.enabled.
      val autoScrollEnabled = isAutoScrollEnabled(isLtr, msgCarouselState, manager)

      val onAutoScrollChanged: (Boolean) -> Unit =
          { isActive ->
              isAutoScrollActive = isActive
          }

      AutoScrollSideEffect(
          interval = autoScrollInterval,
          enabled = autoScrollEnabled,
          state = msgCarouselState,
          itemCount = itemCount,
          onEnabledChanged = onAutoScrollChanged
      )

      // The click uses the caller's interactionSource with no indication, so the caller can
      // observe presses but nothing is drawn for them.
      Box(
          modifier = modifier.carouselScrollModifier(
              itemCount = itemCount,
              state = msgCarouselState
          ).focusRequester(
              carouselFocusRequester
          ).withKeyScroll(
              state = msgCarouselState,
              focusManager = focusManager,
              itemCount = itemCount,
              isLtr = layoutDirectionIsLtr
          ).clickable(
              interactionSource = interactionSource,
              indication = null, // No visual ripple effect.
              onClick = onContentItemClick
          ),
          contentAlignment = Alignment.Center
      ) {

          // Every change of activeItemIndex starts a new transition. secondContent is used unless
          // scrollingBackward is true, in which case firstContent is used.
          AnimatedContent(
              targetState = msgCarouselState.activeItemIndex,
              transitionSpec = {

                  if (!msgCarouselState.scrollingBackward) secondContent else firstContent

              },
              label = "CarouselAnimation"
          ) {

              // Keyed on Unit, so this runs once each time an item's content enters composition,
              // which happens for each new target index.
              LaunchedEffect(
                  key1 = Unit,
              ) {

                  // With accessibility on, every page change pulls focus back to the carousel.
                  if (manager.isEnabled) {

                      carouselFocusRequester.requestFocus()

                  }

                  // dragging stays true from the moment the item enters until its transition
                  // settles, which blocks key moves in moveByDirection.
                  msgCarouselState.dragging = true

                  onAnimationCompletion(
                      transition = transition,
                      action = {

                          msgCarouselState.dragging = false

                      }
                  )
              }

                // Nothing is composed for an empty carousel.
                if (itemCount > 0) {

                    // Covers an index left from a larger count before UpdateCarouselState wraps
                    // it. With 3 items, index 4 shows item 0 here until it is wrapped to 1.
                    val index = if (it >= itemCount) 0 else it

                    content(index)

                }

          }

          // Drawn after AnimatedContent, so the indicator sits above the item in the Box.
          indicator()

      }

  }
