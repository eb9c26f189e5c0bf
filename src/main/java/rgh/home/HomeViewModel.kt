/*
 * Drives the home page on top of the shared content-page view model. The base class loads content
 * and calls back into showPage, showPromotions, onEntitlementChanged and setViewState, which copy
 * results into HomeUiState for the UI to render. UI events arrive through onUiEvent and become
 * content actions, see-all navigation or a reload. A message flow collected from construction
 * toggles the carousel.
 */
package rgh.home

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.actions.ButtonAction
import app.actions.ContentActionHandler
import app.analytics4.AnalyticsService
import app.config.ConfigServiceContract
import app.content.ContentItem
import app.content.Page
import app.content.PageItem
import app.dispatch.AppDispatchers
import app.element.ElementType2
import app.entitlement.Entitlements
import app.focus.PageEvent
import app.language.ShellScreen
import app.location.LocationService
import rgh.message.MessageApi
import app.message.MessageUi
import app.navigation2.NavigationService
import app.accountdeletion3.HomeViewModel as ContentPageViewModel
import com.velnevan.model.config.PromotionDestination
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import rgh.content.ContentServiceApi

/**
 * The default uiState reads the config twice, once for the banner interval and once for the
 * carousel limit.
 */
class HomeViewModel(
    navigationService: NavigationService,
    contentService: ContentServiceApi,
    accountService: AccountService2,
    messageService: MessageApi,
    analyticsService: AnalyticsService,
    locationService: LocationService,
    contentActionDispatcher: ContentActionHandler,
    languageService: ShellScreen,
    configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    isTvDevice: Boolean,
    uiState: HomeUiState = HomeUiState(
        configService.getConfig().mainBannerIntervalDuration,
        configService.getConfig().carouselItemsLimit,
    )
) : ContentPageViewModel<HomeScreenContext, HomeUiState>(
    navigationService = navigationService,
    contentService = contentService,
    accountService = accountService,
    messageService = messageService,
    analyticsService = analyticsService,
    locationService = locationService,
    contentActionDispatcher = contentActionDispatcher,
    languageService = languageService,
    isTvDevice = isTvDevice,
    configService = configService,
    dispatchers = dispatchers,
    uiState = uiState,
) {
    private val screenContext: IScreenContextDefinition = ScreenContextDefinition.Migration

    init {
        observeMessageFlow()
    }

    /**
     * The carousel is enabled only while the emitted message equals MessageUi.empty, so any shown
     * message disables it; collection is bound to viewModelScope and stops when the view model is
     * cleared.
     */
    private fun observeMessageFlow() {
        messageService.getMessageFlow()
            .onEach {
                uiState.pageState.carouselState.enabled = it == MessageUi.empty
            }
            .launchIn(viewModelScope)
    }

    /**
     * Tiles dispatch as TILE, banners go through a filter that may drop them, see-all navigates,
     * and Retry reloads through the base class.
     */
    fun onUiEvent(event: PageEvent) {
        when (event) {
            is PageEvent.VideoCatalogItemClicked -> {
                dispatchAction(item = event.item, elementType2 = ElementType2.TILE)
            }

            is PageEvent.MainBannerItemClicked -> {
                dispatchBannerAction(item = event.item)
            }

            is PageEvent.SeeAllClicked -> {
                onSeeAllClicked(event.item)
            }

            is PageEvent.Retry -> loadContent()
        }
    }

    /**
     * The same element type is used as the analytics button type and as the dispatch button type,
     * and the dispatcher gets a lambda that supplies screenScope for any further work.
     */
    private fun dispatchAction(item: ContentItem, elementType2: ElementType2) {
        screenScope.launch {
            contentActionDispatcher.dispatch(
                contentItem = item,
                analyticsData = ButtonAction.CtaButton(
                    buttonType = elementType2,
                    screenName = screenName,
                ),
                buttonType = elementType2,
                scope = { screenScope },
            )
        }
    }

    /**
     * Promo image banners are ignored on click; every other banner item is dispatched with the
     * BANNER element type.
     */
    private fun dispatchBannerAction(item: ContentItem) {
        when (item) {
            is ContentItem.PromoImage -> {}
            else -> dispatchAction(item = item, elementType2 = ElementType2.BANNER)
        }
    }

    /**
     * The target is built synchronously, then navigation runs on screenScope with every reset flag
     * left at its default false.
     */
    private fun onSeeAllClicked(pageItem: PageItem) {
        val navigationTarget = ScreenContexts.seeAll(pageItem)
        screenScope.launch {
            navigationService.navigateTo(navigationTarget)
        }
    }

    override fun onEntitlementChanged(entitlement: Entitlements) {
        uiState.entitlement = entitlement
    }

    override fun showPage(page: Page) {
        uiState.pageState.updatePage(page)
    }

    override fun showPromotions(promotionsDestination: List<PromotionDestination>) {
        uiState.promotions = promotionsDestination
    }

    /**
     * An error keeps the screen in Content and stores the error type on the page state, so the
     * error is rendered inside the page rather than as a separate screen.
     */
    override fun setViewState(internalViewState: ContentPageViewModel.ViewState) {
        when (internalViewState) {
            is ContentPageViewModel.ViewState.LOADING -> uiState.screenState = Screen.Loading
            is ContentPageViewModel.ViewState.CONTENT -> uiState.screenState = Screen.Content
            is ContentPageViewModel.ViewState.ERROR -> {
                uiState.screenState = Screen.Content
                uiState.pageState.errorKind = internalViewState.errorType
            }
        }
    }
}
