/*
 * Drives the account-related TV screens through their view models under Robolectric, with
 * Screens.start in @Before and Screens.stop in @After around each test. A test usually signs an
 * email in, takes a view model from Koin through get, gives it navigation arguments and UI events,
 * then polls with waitUntil, waitForScreen or waitForPopup until the navigation, a popup or the
 * server's data shows the outcome. The checks read the StubServer's route data directly
 * (AccountRoutes, AdobeRoutes, BillingRoutes), so the same server the view models call is what the
 * test inspects. Within one test, the index passed to waitForPopup climbs as later popups are
 * awaited.
 */
package tvscreens

import android.app.Activity
import android.content.Intent
import app.billing.Product
import app.billing.PurchasePackage
import app.billing.result.PurchaseResult2
import app.billing3.BillingService
import app.content.ContentItem
import backend.tvcontent.BillingRoutes
import com.android.billingclient.api.ProxyBillingActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import tvcontent.TvServices
import app.accountdeletion.AccountDeletionEvent
import app.accountdeletion.AccountDeletionViewModel
import app.focus.PageEvent
import app.language2.LanguageViewModel
import app.config.ConfigServiceContract
import app.signin.DebugViewModel
import app.signin.SignInEvent
import app.lordelix.LordeLixViewModel
import app.message.MessageContext
import app.mirorel.MiroRelViewModel
import app.mirorel.TeamSelectorAction
import app.settings.SettingsEvent
import app.settings.SettingsViewModel
import app.subscription.selection.SubscriptionPackageSelectionViewModel
import app.account.AccountService2
import backend.tv.AccountRoutes
import backend.tvcontent.AdobeRoutes
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rgh.connecttve.ConnectTVEViewModel
import rgh.home.HomeViewModel
import rgh.navigation.NavigationTab
import tvscreens.Screens.get
import tvscreens.Screens.navigation
import tvscreens.Screens.waitForPopup
import tvscreens.Screens.waitForScreen
import tvscreens.Screens.waitUntil

/** Purchase, favourite teams, account deletion, TV provider screens through their view models, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @Before fun start() = Screens.start()

    @After fun stop() = Screens.stop()

    /**
     * Reads the server's record for an email, and the !! throws if there is none, so callers pass
     * only emails a test has already signed in with.
     */
    private fun account(email: String) = AccountRoutes.accounts(Screens.server)[email]!!

    @Test fun choosingAPackageWithoutAPaidStoreShowsThePurchaseError() {
        Screens.signedIn("buyer@example.com")
        val home = get<HomeViewModel>().apply { setNavigationArguments(ScreenContexts.home().arguments) }
        // Home's rails must be loaded before the last rail's first item is clicked; with pageItems
        // still empty, last() would throw.
        waitUntil("the home rails") { home.uiState.pageState.page.pageItems.isNotEmpty() }
        home.onUiEvent(PageEvent.VideoCatalogItemClicked(home.uiState.pageState.page.pageItems.last().contentItems.first()))
        waitForScreen(ScreenContextDefinition.SubscriptionPackageSelection)
        val vm = get<SubscriptionPackageSelectionViewModel>()
        // The view model takes its arguments from the navigation target the click pushed, as the
        // real screen would.
        vm.setNavigationArguments(navigation.observeState().value.currentTarget.arguments)
        vm.onScreen()
        // No store on this device: the store half of the price lookup fails, and the purchase error shows.
        assertEquals(MessageContext.PurchaseError, waitForPopup(0).message.messageContext)
        // The failed price lookup leaves no plans listed.
        assertTrue(vm.uiState.packages.isEmpty())
        // The terms of use and privacy policy link opens the legal links screen.
        vm.handleEvent(app.subscription.selection.UiEvent.ViewTermsOfUseAndPrivacyPolicyClick)
        waitForScreen(ScreenContextDefinition.Legal)
        // The expected links come from the fetched config, not from fixed strings, so the check
        // holds for whatever URLs the server's config carries.
        val web = get<ConfigServiceContract>().getConfig().web
        assertTrue(get<LanguageViewModel>().uiState.legalLinks.values.containsAll(listOf(web.termsOfUseUrl, web.privacyPolicyUrl)))
    }

    @Test fun upgradeWithoutTheConfiguredPlanKeepsTheSingleGame() {
        val vm = get<SubscriptionPackageSelectionViewModel>()
        val single = Product.empty("single", app.entitlement.ServiceType.InApp)
        var chosen: Product? = null
        // The preselected product is a single game, and the offered plans hold only a monthly
        // subscription; the callback stores whatever product the selector settles on.
        vm.showPpgSelector(single, mutableSetOf(Product.empty("monthly", app.entitlement.ServiceType.Subscription))) { chosen = it }
        waitForPopup(0).message.onSecondaryButtonClick() // Upgrade, no offered plan has the preselected SKU
        // With no offered plan to upgrade to, the callback gets the original single product back.
        assertEquals(single, chosen)
    }

    /**
     * With the Play Store (stand-in) on the device: the plans with their store prices; the monthly one bought, paid by
     * the test's own call; the backend order is refused until the store transaction is confirmed (the test's own call),
     * then Retry completes it, the screen goes back and the account holds the subscription.
     */
    @Test fun aPackageBoughtOnThePlayStoreGivesTheSubscription() {
        // The store binding is registered before get<BillingService>() creates the service that
        // connects to it.
        val playStore = TvServices.bindPlayStore()
        get<BillingService>() // the billing client is built on the activity in front (the service watches for it)
        // The checkout is launched from this activity and read back through its shadow's
        // nextStartedActivity.
        val front = Robolectric.buildActivity(Activity::class.java).setup().get()
        Screens.signedIn("buyer@example.com")
        // Goes straight to package selection with ContentItem.Empty, without passing through a
        // Home item.
        runBlocking { navigation.navigateTo(ScreenContexts.subscriptionPackageSelection(ContentItem.Empty)) }
        val vm = get<SubscriptionPackageSelectionViewModel>()
        vm.setNavigationArguments(navigation.observeState().value.currentTarget.arguments)
        vm.onScreen()
        waitUntil("the plans") { vm.uiState.packages.isNotEmpty() }
        // The set comparison ignores the order the plans come in.
        assertEquals(setOf("MSG+ Monthly", "MSG+ Annual", "Single game"), vm.uiState.packages.map { it.name }.toSet())
        vm.handleEvent(app.subscription.selection.UiEvent.SelectPlanClick(vm.uiState.packages.single { it is PurchasePackage.MonthlyPackage }))
        var checkout: Intent? = null
        // Polls the activity's started intents until the billing library launches its checkout;
        // that intent then starts ProxyBillingActivity.
        waitUntil("the store's buy screen") { checkout = shadowOf(front).nextStartedActivity; checkout != null }
        val buyScreen = Robolectric.buildActivity(ProxyBillingActivity::class.java, checkout).setup().get()
        playStore.pay("msgplus_monthly")
        // Hands the store's checkout result back to the proxy activity with request code 100 and
        // RESULT_OK, which completes the store side of the flow.
        shadowOf(buyScreen).callOnActivityResult(100, Activity.RESULT_OK, playStore.checkoutResult())
        // At this point the server has not confirmed the store transaction, so the backend order
        // is refused.
        val refused = waitForPopup(0).message
        assertEquals(MessageContext.ConfirmPurchaseError, refused.messageContext)
        // The purchase token and order id are read from the checkout result's INAPP_PURCHASE_DATA
        // JSON, which is the same data the app received.
        val paid = JSONObject(playStore.checkoutResult().getStringExtra("INAPP_PURCHASE_DATA")!!)
        // A Google success result is built only to get its transactionId, so the server confirms
        // the transaction the app will retry with.
        BillingRoutes.confirmStorePurchase(Screens.server,
            PurchaseResult2.Success.Google(paid.getString("purchaseToken"), paid.getString("orderId"), false, "", Product.None).transactionId)
        refused.onPrimaryButtonClick() // Retry
        waitForScreen(ScreenContextDefinition.Home)
        // first() reads the account that observeAccountChanges currently emits; after the retry it
        // must hold an active subscription.
        assertTrue(runBlocking { get<AccountService2>().observeAccountChanges().first() }.hasActiveSubscription)
    }

    @Test fun favouriteTeamsPickedFromSettingsAreSaved() { // after sign-up: TeamChoiceAppTest
        Screens.signedIn("fan@example.com")
        // Team-1 is added straight to the server's record, so the test starts from a saved choice
        // that the save must replace.
        AccountRoutes.accounts(Screens.server)["fan@example.com"]!!.favoriteTeams += "team-1"
        // From Settings: the new choice replaces the saved one, and the screen goes back.
        navigation.setBackStackPosition(NavigationTab.SETTINGS.ordinal)
        get<SettingsViewModel>().onUiEvent(SettingsEvent.AccountAction.EditFavoriteTeamsClick)
        waitForScreen(ScreenContextDefinition.MiroRel)
        val vm = get<MiroRelViewModel>().apply { onScreen() }
        waitUntil("the teams") { !vm.uiState.isLoading && vm.uiState.teams.isNotEmpty() }
        vm.onEvent(TeamSelectorAction.TeamSelected(vm.uiState.teams[1]))
        // After these two selections, the saved set is expected to be teams[1]'s id alone, so
        // neither the earlier team-1 nor teams[0] may remain in it.
        vm.onEvent(TeamSelectorAction.TeamSelected(vm.uiState.teams[0]))
        vm.onEvent(TeamSelectorAction.OnSaveButtonClicked)
        // The server record is polled because the save runs asynchronously; the exact set equality
        // also catches any team left over.
        waitUntil("the saved teams") { account("fan@example.com").favoriteTeams == setOf(vm.uiState.teams[1].id) }
        waitForScreen(ScreenContextDefinition.Settings)
    }

    @Test fun accountDeletionAfterConfirmationAndWhenTheBackendRefuses() {
        Screens.signedIn("gone@example.com")
        val vm = get<AccountDeletionViewModel>()
        vm.onEvent(AccountDeletionEvent.DeleteButtonClick)
        waitForPopup(0).message.onSecondaryButtonClick() // the confirm button
        // Deletion anonymizes the server's record, so account() still finds it.
        waitUntil("the account anonymized") { account("gone@example.com").anonymized }
        waitForScreen(ScreenContextDefinition.Welcome)
        // The backend forgets the session: the deletion fails and its error shows.
        Screens.signedIn("kept@example.com")
        Screens.server.reset()
        vm.onEvent(AccountDeletionEvent.DeleteButtonClick)
        // The indexes go on from the first deletion's popups, so this run's confirm dialog is
        // awaited at 2 and its error at 3.
        waitForPopup(2).message.onSecondaryButtonClick()
        assertEquals(MessageContext.ActionContext.RemovalErrorAction, waitForPopup(3).message.messageContext)
    }

    @Test fun tvProviderActivationCodeConnectsThenDisconnects() {
        Screens.signedIn("tve@example.com")
        navigation.setBackStackPosition(NavigationTab.SETTINGS.ordinal)
        get<ConnectTVEViewModel>().onUiEvent(rgh.connecttve.UiEvent.ContinueClicked)
        waitForScreen(ScreenContextDefinition.LordeLix)
        val code = get<LordeLixViewModel>().apply { onScreen() }
        waitUntil("the code") { !code.uiState.loading }
        // single() requires exactly one linked-device entry for the account, and its value is the
        // code the screen must show.
        val linkCode = account("tve@example.com").linkedDevices.values.single()
        // The expected text splits the code at indexes 3 and 6, and substring(6) keeps every
        // character after that.
        assertEquals(linkCode.substring(0, 3) + " - " + linkCode.substring(3, 6) + " - " + linkCode.substring(6), code.uiState.formattedCode) // "ABC - 123 - X"
        // The customer enters the code at the provider: the screen sees the authorization and returns Home.
        AdobeRoutes.link(Screens.server, account("tve@example.com").uid, "Spectrum")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the screen's next check
        waitForScreen(ScreenContextDefinition.Home)
        val settings = get<SettingsViewModel>()
        settings.onUiEvent(SettingsEvent.OnDisconnectTvProviderClicked)
        waitForPopup(0).message.onSecondaryButtonClick() // confirm
        // The success popup, at index 1, is awaited only once the server's link list is empty.
        waitUntil("the provider unlinked") { AdobeRoutes.adobe(Screens.server).links.isEmpty() }
        assertEquals(MessageContext.DisconnectContext.DisconnectSuccess, waitForPopup(1).message.messageContext)
    }

    @Test fun disconnectingWithoutAProviderShowsTheError() {
        Screens.signedIn("none@example.com")
        get<SettingsViewModel>().onUiEvent(SettingsEvent.OnDisconnectTvProviderClicked)
        // Confirming the disconnect with no linked provider makes the removal fail, and the error
        // is the next popup.
        waitForPopup(0).message.onSecondaryButtonClick()
        assertEquals(MessageContext.ActionContext.RemovalErrorAction, waitForPopup(1).message.messageContext)
    }

    @Test fun debugPanelClearsTheFavouritesAndOpensTheDebugZones() {
        Screens.signedIn("qa@example.com")
        // The server's favourites set is changed in place, so the clear action has a team to
        // remove.
        account("qa@example.com").favoriteTeams.add("team-2")
        get<SettingsViewModel>().onUiEvent(SettingsEvent.DebugPanelClick)
        waitForScreen(ScreenContextDefinition.Debug)
        val vm = get<DebugViewModel>()
        vm.onUiEvent(SignInEvent.ClearFavoritesClicked)
        waitUntil("the favourites cleared") { account("qa@example.com").favoriteTeams.isEmpty() }
        vm.onUiEvent(SignInEvent.SelectDebugZoneClicked)
        waitForScreen(ScreenContextDefinition.WelviRix)
    }
}
