/*
 * Drives the subscription package selection screen by extending SubscriptionPackageViewModel,
 * handing it the services plus lambdas that build the purchase, zone, subscribe, status and
 * confirm error popups. The overridden hooks write their results into the shared UI state: content
 * item, packages, teams and loading. Once arguments arrive, the content item is filtered and
 * forwarded to the base class. User events come in through handleEvent and end in navigation or a
 * purchase, both launched on screenScope. Analytics calls record the default and the chosen plan.
 */
package app.subscription.selection

import android.content.Context
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.launch
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.billing3.BillingService
import app.debug.BuildEnvironment
import app.config.ConfigServiceContract
import rgh.content.ContentServiceApi
import app.content.ContentItem
import app.ui.util.isFireTv
import app.dispatch.AppDispatchers
import app.location.LocationService
import rgh.message.MessageApi
import app.navigation2.NavigationService
import app.popup.purchaseErrorPopup
import app.popup.outOfZonePopup
import app.popup.purchaseConfirmErrorPopup
import app.popup.subscriptionUpgradePopup
import app.popup.unableToFetchStatusPopup
import app.popup.unableToSubscribePopup
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.billing.Product as Product2
import app.billing.PurchasePackage
import app.accountdeletion3.SubscriptionPackageViewModel

// --- REGION START: ENTRY ---
/**
 * Subscription package selection view model
 */
class SubscriptionPackageSelectionViewModel(
    private val navigationService: NavigationService,
    private val analyticsService: AnalyticsService,
    private val messageService: MessageApi,
    private val configService: ConfigServiceContract,
    purchaseService: BillingService,
    accountService: AccountService2,
    locationService: LocationService,
    contentService: ContentServiceApi,
    dispatchers: AppDispatchers,
    applicationContext: Context,
    uiState: SubscriptionPackageSelectionUiState = SubscriptionPackageSelectionUiState()
) : SubscriptionPackageViewModel<SubscriptionPackageSelectionArguments, SubscriptionPackageSelectionUiState>(purchaseService,
    configService,
    messageService,
    navigationService,
    accountService,
    analyticsService,
    locationService,
    contentService,
    { exception, onRetry, onDismiss ->
        purchaseErrorPopup(
            throwable = exception,
            onRetry = onRetry,
            onClose = onDismiss
        )
    },
    { outOfZonePopup() },
    { unableToSubscribePopup(applicationContext.isFireTv()) },
    { unableToFetchStatusPopup() },
    { exception, onRetry, onDismiss ->
        purchaseConfirmErrorPopup(
            throwable = exception,
            onRetry = onRetry,
            onClose = onDismiss
        )
    },
    dispatchers,
    uiState) {
    // Only a LiveEvent is kept in the UI state, and any other item type stores ContentItem.Empty.
    // The base class still receives the original item unchanged.
    override fun setContentItem(contentItem: ContentItem) {
        this.uiState.contentItem = contentItem as? ContentItem.LiveEvent ?: run {
           ContentItem.Empty
        }
        super.setContentItem(contentItem)
    }

    // Lets the base class handle the arguments first. It then logs them to Crashlytics, but only
    // outside debug and test builds, and finally routes the argument's content item through
    // setContentItem above.
    override fun onArgumentsObtained(arguments: SubscriptionPackageSelectionArguments) {
        super.onArgumentsObtained(arguments)

        val message = "Opened Subscription package selection screen: $arguments"
        if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
            Firebase.crashlytics.log("[debug][SubscriptionPackageSelectionViewModel] $message")
        }
        setContentItem(arguments.contentItem)
    }
    // --- REGION END ---
    // --- REGION START: EVENT HANDLER ---
    fun handleEvent(event: UiEvent) {
        // The when covers every UiEvent subclass, so a new subclass must get a branch here.
        when(event) {
            is UiEvent.ViewTermsOfUseAndPrivacyPolicyClick -> navigateToTermsOfUse()
            is UiEvent.ConnectTVEProviderClick -> navigateToConnectTVE()
            is UiEvent.SelectPlanClick -> handleSelectPlan(event.pack)
        }
    }


    override fun showPackages(packagesList: List<PurchasePackage>) {
        uiState.packages = packagesList
        // Picks the package flagged best value, else the first one. For [monthly, annual(best)]
        // the annual plan is tracked, and for [monthly, annual] with no flag the monthly plan is.
        // An empty list tracks nothing but still clears loading.
        val bestAvailablePackage = packagesList.find {
            it.isBestValue
        } ?: packagesList.getOrNull(0)

        bestAvailablePackage?.let {
            trackPlanSelection(it.purchasePlanType, it.price)
        }

        // Cleared only after the packages are stored, so the screen never leaves loading with an
        // empty package list.
        uiState.isLoading = false
    }

    override fun showTeams(teams: List<ContentItem.Team>) {
        uiState.setTeams(teams)
    }


    override fun setLoading(loading: Boolean) {
        uiState.isLoading = loading
    }

    private fun navigateToTermsOfUse() { screenScope.launch  { navigationService.navigateTo(ScreenContexts.legal()) } }

    private fun navigateToConnectTVE() { screenScope.launch { navigationService.navigateTo(ScreenContexts.connectTve()) } }


    // Tracks the chosen plan, then looks up the product whose productId matches among
    // getProducts(). If none matches, handlePurchaseClick receives null.
    private fun handleSelectPlan(pack: PurchasePackage) {
        screenScope.launch {
            analyticsService.trackPurchasePlan(pack.purchasePlanType, pack.price)
            handlePurchaseClick(getProducts().find { it.productId == pack.productId })
        }
    }
    // --- REGION END ---


    override fun showPpgSelector(ppgProduct: Product2, products: MutableSet<Product2>, onProductSelected: (Product2) -> Unit) {
        // Builds an upgrade popup from the config's upsell message, where any missing text becomes
        // an empty string. Upgrade selects the product whose ovpSKU equals the preselected value,
        // falling back to ppgProduct, and Continue always selects ppgProduct. Each button tracks
        // its label before calling onProductSelected.
        val upsellMessage = configService.getConfig().upsellMessage
        messageService.openMessage(subscriptionUpgradePopup(
            title = upsellMessage?.title.orEmpty(),
            description = upsellMessage?.description.orEmpty(),
            upgradeLabel = upsellMessage?.ctaLabel.orEmpty(),
            continueLabel = upsellMessage?.continueLabel.orEmpty(),
            onUpgrade = {
                (products.firstOrNull { it.ovpSKU == upsellMessage?.preselected?.value } ?: ppgProduct).let {
                    trackButtonClick(upsellMessage?.ctaLabel.orEmpty())
                    onProductSelected(it)
                }
            },
            onContinue = { 
                trackButtonClick(upsellMessage?.continueLabel.orEmpty())
                onProductSelected(ppgProduct)
            })
        )
    }

    // Used by showPackages to record the default plan, with the same analytics call
    // handleSelectPlan makes for an explicit choice.
    fun trackPlanSelection(purchasePlanType: String, price: Double) {
        analyticsService.trackPurchasePlan(purchasePlanType, price)
    }

    // --- REGION START: COMPANION ---
    private companion object
    // --- REGION END ---
}
