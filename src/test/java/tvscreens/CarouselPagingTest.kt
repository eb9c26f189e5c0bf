package tvscreens

import app.pager.PagerState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Home carousel's paging rule: it wraps at both ends and stays put without items. */
class CarouselPagingTest {
    @Test
    fun pagingWrapsAtBothEndsAndIgnoresAnEmptyCarousel() {
        val state = PagerState(initialActiveItemIndex = 2)
        state.moveNext(itemCount = 3)
        assertEquals(0, state.activeItemIndex)
        state.movePrevious(itemCount = 3)
        assertEquals(2, state.activeItemIndex)
        state.moveNext(itemCount = 0)
        assertEquals(2, state.activeItemIndex)
    }
}
