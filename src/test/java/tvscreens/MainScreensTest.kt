/*
 * Exercises the side bar, Home, See all, collections and the Settings sign-out through their view
 * models under Robolectric, with Screens.start and Screens.stop around each test. Tests take view
 * models from Koin, send them events and poll with waitUntil or waitForScreen until the navigation
 * or the UI state matches. Some render composables through the compose rule and look for nodes by
 * text, and one draws a composable into a bitmap to check a pixel. home() is the shared start: it
 * sets Home's arguments and blocks until rails appear, so callers can index into pageItems.
 */
package tvscreens

import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.account.AccountService2
import app.collectiondetails.CollectionDetailsViewModel
import app.content.ContentItem
import app.focus.PageEvent
import backend.tvcontent.CatalogRoutes
import app.message.MessageContext
import app.settings.SettingsEvent
import app.settings.SettingsViewModel
import app.sidebar.SideBarEvent
import app.sidebar.SideBarTab
import app.sidebar.SideBarViewModel
import app.tvprovider.TvProvider
import app.tvprovider.ui.SideBarItemsHeader
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import rgh.home.HomeViewModel
import rgh.seeall.SeeAllArguments
import rgh.seeall.SeeAllViewModel
import rgh.seeall2.SeeAllScreen
import tvscreens.Screens.get
import tvscreens.Screens.navigation
import tvscreens.Screens.waitForScreen
import tvscreens.Screens.waitUntil

/** The side bar tabs and the content screens through their view models as Koin joins them, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    @get:Rule val compose = createComposeRule()

    @Before fun start() = Screens.start()

    @After fun stop() = Screens.stop()

    private fun home(): HomeViewModel = get<HomeViewModel>().apply {
        setNavigationArguments(ScreenContexts.home().arguments)
        waitUntil("the home rails") { uiState.pageState.page.pageItems.isNotEmpty() }
    }

    @Test fun tabsSwitchStacksAndBackReturnsAlongTheStack() = runBlocking {
        Screens.signedIn("tabs@example.com")
        val sideBar = get<SideBarViewModel>()
        // Tabs are picked from the side bar's own list by type, not by position.
        sideBar.onEvent(SideBarEvent.TabClicked(sideBar.tabState.tabs.first { it is SideBarTab.Schedule }))
        waitForScreen(ScreenContextDefinition.Schedule)
        sideBar.onEvent(SideBarEvent.TabClicked(sideBar.tabState.tabs.first { it is SideBarTab.Home }))
        waitForScreen(ScreenContextDefinition.Home)
        waitUntil("the home tab selected") { sideBar.tabState.selectedTab is SideBarTab.Home }
        // Home -> See all, back returns to Home.
        val vm = home()
        vm.onUiEvent(PageEvent.SeeAllClicked(vm.uiState.pageState.page.pageItems.last()))
        waitForScreen(ScreenContextDefinition.SeeAll)
        // Back from See all is expected to return along Home's stack.
        navigation.goBack()
        waitForScreen(ScreenContextDefinition.Home)
    }

    @Test fun homeShowsTheCatalogsRailsAndAnItemOpensDetails() {
        Screens.signedIn("home@example.com")
        Screens.subscribed("home@example.com")
        val vm = home()
        // The names are read in English, in order, so a rail that is reordered or missing fails
        // the check.
        assertEquals(listOf("Featured", "Channels", "Games", "Episodes", "Shows"), vm.uiState.pageState.page.pageItems.map { it.name("en") })
        vm.onUiEvent(PageEvent.VideoCatalogItemClicked(vm.uiState.pageState.page.pageItems.last().contentItems.first()))
        waitForScreen(ScreenContextDefinition.Details)
    }

    @Test fun homeWithoutRailsShowsTheErrorAndRetryLoadsThem() {
        val tabs = CatalogRoutes.catalog(Screens.server).storefronts.getValue("storefront-tv")
        // put returns the rails it replaced, and the !! asserts that the home tab had some; the
        // empty list makes Home load no rails.
        val rails = tabs.put("home", emptyList())!!
        val vm = get<HomeViewModel>().apply { setNavigationArguments(ScreenContexts.home().arguments) }
        waitUntil("the error") { vm.uiState.pageState.errorKind != null }
        // The saved rails go back before Retry, so the reload succeeds; the wait expects all five
        // rails and no error.
        tabs["home"] = rails
        vm.onUiEvent(PageEvent.Retry)
        waitUntil("the rails") { vm.uiState.pageState.page.pageItems.size == 5 && vm.uiState.pageState.errorKind == null }
    }

    @Test fun seeAllShowsTheWholeRail() {
        val rail = home().uiState.pageState.page.pageItems.last()
        val vm = get<SeeAllViewModel>().apply { setNavigationArguments(SeeAllArguments(rail)) }
        // SeeAllScreen is composed with this view model, so the check covers what is rendered, not
        // only the state.
        compose.setContent { SeeAllScreen(vm) }
        // useUnmergedTree finds titles inside merged item nodes.
        listOf("Classic show 1", "Classic show 2", "Classic show 3").forEach { compose.onNodeWithText(it, useUnmergedTree = true).assertExists() }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun sideBarHeaderDrawsTheProvidersLogo() { // a red 64 x 32 picture as the provider's image
        val logo = java.io.File.createTempFile("provider", ".png").apply { deleteOnExit() }
        val red = java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB)
        red.createGraphics().apply { color = java.awt.Color.RED; fillRect(0, 0, 64, 32) }
        // The PNG is written to a temp file and passed as a file URI, so loading the image needs
        // no network.
        javax.imageio.ImageIO.write(red, "png", logo)
        lateinit var view: android.view.View
        compose.setContent { view = LocalView.current; SideBarItemsHeader(tvProvider = TvProvider("Spectrum", logo.toURI().toString())) }
        fun logoDrawn(): Boolean {
            // Lets pending main-thread work run before the view is drawn.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            val drawn = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
            // Samples pixel (32, 16), the middle of a 64 by 32 area at the view's origin; it reads
            // red only once the logo is drawn there.
            return drawn.getPixel(32, 16) == android.graphics.Color.RED
        }
        // Polls for up to 10 seconds until the red pixel appears.
        compose.waitUntil(10_000) { logoDrawn() }
        compose.waitForIdle() // the loaded state's slot composed: the logo stays, no provider name in its place
        assertTrue(logoDrawn())
        // While the logo shows, the provider's name is absent.
        compose.onNodeWithText("Spectrum").assertDoesNotExist()
    }

    @Test fun collectionOpensItsRailAndAMissingOneShowsTheError() = runBlocking {
        Screens.signedIn("collection@example.com")
        val vm = get<CollectionDetailsViewModel>()
        vm.setNavigationArguments(ScreenContexts.collectionDetails("collection-classics").arguments)
        vm.onScreen()
        // Waits both for busy to clear and for items, so the title check does not read a
        // half-loaded state.
        waitUntil("the collection") { !vm.uiState.busy && vm.uiState.pageItem.contentItems.isNotEmpty() }
        assertEquals(listOf("Classic show 1", "Classic show 2", "Classic show 3"), vm.uiState.pageItem.contentItems.map { it.title("en") })
        val missing = get<CollectionDetailsViewModel>()
        missing.setNavigationArguments(ScreenContexts.collectionDetails("collection-none").arguments)
        missing.onScreen()
        // An id the server has no collection for makes the fetch fail and shows this popup.
        assertEquals(MessageContext.CollectionFetchFailedError, Screens.waitForPopup().message.messageContext)
    }

    @Test fun settingsSignsOutOfThisDeviceAndOfAllDevices() {
        val accounts = get<AccountService2>()
        // Each pass signs in a fresh account (out0, out1) and sends the DeviceScope itself as the
        // Settings event; the account must then be disconnected and Home shown.
        listOf(SettingsEvent.DeviceScope.ThisDevice, SettingsEvent.DeviceScope.AllDevices).forEachIndexed { i, scope ->
            Screens.signedIn("out$i@example.com")
            get<SettingsViewModel>().onUiEvent(scope)
            waitUntil("signed out ($scope)") { !accounts.isConnected() }
            waitForScreen(ScreenContextDefinition.Home)
        }
        assertFalse(accounts.isConnected())
        // The backend forgets the session: signing out of all devices fails and its error shows.
        Screens.signedIn("out2@example.com")
        Screens.server.reset()
        get<SettingsViewModel>().onUiEvent(SettingsEvent.DeviceScope.AllDevices)
        // Only checks that a popup appears, not which message it carries.
        Screens.waitForPopup()
    }
}
