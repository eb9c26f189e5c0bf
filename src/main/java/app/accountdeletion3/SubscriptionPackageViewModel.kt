/*
 * Drives a store purchase from start to finish. onScreen launches loadPackages, which fills the
 * shared products set and hands the mapped options to the subclass. Then handlePurchaseClick,
 * purchase and verify run in turn on screenScope. Each failure opens a popup whose retry lambda
 * relaunches only the step that failed. Subclasses render the screen through the abstract hooks,
 * and setContentItem has to be called before a purchase, or ContentItem.Empty is sent with the
 * receipt.
 */
package app.accountdeletion3

import app.account.AccountService2
import app.analytics3.Screen
import app.analytics4.AnalyticsService
import app.billing.Product as Product2
import app.billing.PurchasePackage
import app.billing.isMonthlyPackage
import app.billing.isYearlyPackage
import app.billing.result.OrderResult
import app.billing.result.PackagesResult
import app.billing.result.PurchaseResult2
import app.billing3.BillingService
import app.config.ConfigServiceContract
import app.content.ContentItem
import app.dispatch.AppDispatchers
import app.element.ElementType2
import app.location.LocationService
import app.message.MessageUi
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import app.navigation2.NavigationService
import com.velnevan.model.navigation.ScreenEvent
import kotlinx.coroutines.launch
import rgh.content.ContentServiceApi
import rgh.message.MessageApi
import rgh.pricing.comparePackagesByDisplayOrder
import rgh.pricing.toFirstOption
import rgh.pricing.toSecondOption
import rgh.pricing.toThirdOption

/**
 * Purchase flow of the package selection screen: loads the store's packages and the teams, and on a
 * plan choice checks the zone and the store account, launches the store purchase, has the backend
 * verify the receipt and refreshes the entitlements.
 */
abstract class SubscriptionPackageViewModel<A : ScreenEvent, S : ScreenState<A>>(
    private val purchaseService: BillingService,
    private val configService: ConfigServiceContract,
    private val messageService: MessageApi,
    private val navigationService: NavigationService,
    private val accountService: AccountService2,
    private val analyticsService: AnalyticsService,
    private val locationService: LocationService,
    private val contentService: ContentServiceApi,
    private val errorPopup: (Throwable, () -> Unit, () -> Unit) -> MessageUi,
    private val outOfZonePopup: () -> MessageUi,
    private val unableToSubscribePopup: () -> MessageUi,
    private val unableToFetchStatusPopup: () -> MessageUi,
    private val purchaseConfirmErrorPopup: (Throwable, () -> Unit, () -> Unit) -> MessageUi,
    dispatchers: AppDispatchers,
    uiState: S,
) : NavigationAwareViewModel<A, S>(dispatchers, uiState) {

    /**
     * This item goes to verifyPurchase along with the receipt; it stays Empty until setContentItem
     * replaces it.
     */
    private var contentItem: ContentItem = ContentItem.Empty
    /**
     * Replaced on each successful load. While it is empty, the subscription filter finds nothing,
     * so a pay-per-game choice is bought directly.
     */
    private var products: Set<Product2> = emptySet()

    /**
     * These hooks are the subclass's only way to render: packages, teams, the loading state and
     * the pay-per-game alternative picker.
     */
    abstract fun showPackages(packagesList: List<PurchasePackage>)
    abstract fun showTeams(teams: List<ContentItem.Team>)
    abstract fun setLoading(loading: Boolean)
    abstract fun showPpgSelector(
        ppgProduct: Product2,
        products: MutableSet<Product2>,
        onProductSelected: (Product2) -> Unit,
    )

    /**
     * Open, so subclasses can add their own handling; the stored item is read later by verify.
     */
    open fun setContentItem(contentItem: ContentItem) {
        this.contentItem = contentItem
    }

    /**
     * Returns the set from the last successful load, or an empty set before one.
     */
    fun getProducts(): Set<Product2> = products

    /**
     * Each time the screen is shown, the packages are reloaded in screenScope.
     */
    override fun onScreen() {
        super.onScreen()
        screenScope.launch { loadPackages() }
    }

    override fun onViewModelCleared() {}

    /**
     * The location is read once and used for both the team list and the local prices.
     */
    private suspend fun loadPackages() {
        setLoading(true)
        val location = locationService.getCurrentLocation()
        showTeams(contentService.getTeams(location))
        when (val result = purchaseService.resolveLocalPrice(location)) {
            is PackagesResult.Success -> {
                products = result.packages
                val bestValueTag = configService.getConfig().subscriptionPackageBestValueTag
                showPackages(
                    result.packages.mapNotNull { product ->
                        when {
                            // The first matching branch wins: a pay-per-game product gets the
                            // second option even if it also counts as yearly. Products that match
                            // no branch are dropped by mapNotNull, and the final sort makes the
                            // store's order irrelevant.
                            product.isPayPerGame -> product.toSecondOption(bestValueTag)
                            product.isYearlyPackage() -> product.toThirdOption(bestValueTag)
                            product.isMonthlyPackage() -> product.toFirstOption(bestValueTag)
                            else -> null
                        }
                    }.sortedWith(comparePackagesByDisplayOrder())
                )
            }
            is PackagesResult.Error -> {
                // Loading is cleared before the popup opens. Retry relaunches the whole load, and
                // cancel leaves the screen.
                setLoading(false)
                messageService.openMessage(
                    errorPopup(
                        result.throwable,
                        { screenScope.launch { loadPackages() } },
                        { screenScope.launch { navigationService.goBack() } },
                    )
                )
            }
        }
    }

    /**
     * A pay-per-game choice first offers the configured subscription instead; a store account that
     * already holds a subscription, or whose status cannot be read, cannot buy here.
     */
    fun handlePurchaseClick(product: Product2?) {
        // A null product stops at the popup without starting a coroutine.
        if (product == null) {
            messageService.openMessage(unableToSubscribePopup())
            return
        }
        screenScope.launch {
            val location = locationService.getCurrentLocation()
            // The checks run in order: zone first, then store status. Only a successful result
            // that is not true lets the flow go on, so a successful null also proceeds.
            if (!locationService.isAllowedLocation(location)) {
                messageService.openMessage(outOfZonePopup())
                return@launch
            }
            val eligibility = purchaseService.checkEligibility()
            if (eligibility.isFailure) {
                messageService.openMessage(unableToFetchStatusPopup())
                return@launch
            }
            if (eligibility.getOrNull() == true) {
                messageService.openMessage(unableToSubscribePopup())
                return@launch
            }
            // Keeps the subscriptions from the last load, copied into the mutable set that the
            // picker takes.
            val subscriptions = products.filter { it.isSubscription }.toMutableSet()
            if (product.isPayPerGame && subscriptions.isNotEmpty()) {
                // The picker callback is not suspending, so the chosen product is bought in a new
                // coroutine.
                showPpgSelector(product, subscriptions) { chosen ->
                    screenScope.launch { purchase(chosen) }
                }
            } else {
                purchase(product)
            }
        }
    }

    private suspend fun purchase(product: Product2) {
        // Every branch clears loading except Success, which hands off to verify, and verify clears
        // it itself.
        setLoading(true)
        when (val result = purchaseService.launchPurchase(product)) {
            is PurchaseResult2.Success -> verify(result)
            is PurchaseResult2.Error -> {
                setLoading(false)
                messageService.openMessage(
                    errorPopup(result.exception, { screenScope.launch { purchase(product) } }, {})
                )
            }
            // Empty means no purchase happened, so only the loading state ends.
            PurchaseResult2.Empty -> setLoading(false)
        }
    }

    private suspend fun verify(receipt: PurchaseResult2.Success) {
        // The location is read again at verify time, not reused from the click.
        val location = locationService.getCurrentLocation()
        when (val order = purchaseService.verifyPurchase(receipt, contentItem, location)) {
            is OrderResult.Success -> {
                accountService.refreshEntitlements(false) // fetched anew: the order just changed them
                // The entitlement refresh is awaited before loading ends and the screen closes.
                setLoading(false)
                navigationService.goBack()
            }
            is OrderResult.Error -> {
                setLoading(false)
                // Retry sends the same receipt again without buying again.
                messageService.openMessage(
                    purchaseConfirmErrorPopup(order.throwable, { screenScope.launch { verify(receipt) } }, {})
                )
            }
        }
    }

    fun trackButtonClick(label: String) {
        // The label is logged as a button on the subscription screen's name.
        analyticsService.buttonClicked(ElementType2.BUTTON, label, Screen.SUBSCRIPTION.screenName)
    }
}
