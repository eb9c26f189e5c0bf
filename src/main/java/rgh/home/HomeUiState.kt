/*
 * Holds the home screen state in Compose mutable state, so every write to the screen phase,
 * entitlements or promotions triggers recomposition of readers. The page state is built once from
 * the carousel limit and banner interval and is reset in place.
 */
package rgh.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.entitlement.Entitlements
import app.focus.PageState
import app.navigation.RefreshState
import app.navigation.simpleClassName
import com.velnevan.model.config.PromotionDestination
import kotlin.time.Duration

class HomeUiState(
    private val mainBannerIntervalDuration: Duration,
    private val carouselItemsLimit: Int
) : RefreshState<HomeScreenContext>() {
    private val screenStateHolder = mutableStateOf<Screen>(Screen.Loading)
    private val entitlementHolder = mutableStateOf(Entitlements.Empty)
    private val promotionsHolder = mutableStateOf(emptyList<PromotionDestination>())

    val pageState = PageState(carouselItemsLimit, mainBannerIntervalDuration)

    var screenState: Screen by screenStateHolder
    var entitlement: Entitlements by entitlementHolder
    var promotions: List<PromotionDestination> by promotionsHolder

    /**
     * Returns the screen to Loading and clears the page state; entitlement and promotions keep
     * their last values.
     */
    override fun reset() {
        simpleClassName()
        super.reset()
        screenState = Screen.Loading
        pageState.reset()
    }
}
