/*
 * Robolectric tests of the phone app's screens, driven by PhoneRobot against a StubServer whose
 * base URL every expected link is built from. Before each test the server is started again and the
 * version control in the config it serves is reset to 0/0. The Airship channel's tags are also
 * cleared. Most tests go through signedIn, which writes a signed-in user and provider into
 * PrefUtils before launching a screen. Tests then check the current fragment, the URL its WebView
 * loaded, the intents sent to other apps, the Airship tags, or the profile JSON the server holds.
 */
package phone

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewpager.widget.ViewPager
import backend.StubServer
import backend.phone.ConfigRoutes
import backend.phone.UserRoutes
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.MsgGoApp
import com.pelveria.msggo.R
import com.pelveria.msggo.data.AppDatabase
import com.pelveria.msggo.managers.DebugManager
import com.pelveria.msggo.ui.adobe.DebugPanelFragment
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity
import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment
import com.pelveria.msggo.ui.common.WebViewFragment
import com.pelveria.msggo.ui.more.MoreFragment
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment
import com.pelveria.msggo.ui.notifications.NotificationsActivity
import com.pelveria.msggo.ui.schedule.ScheduleChildFragment
import com.pelveria.msggo.ui.schedule.ScheduleFragment
import com.pelveria.msggo.ui.show.ShowsFragment
import com.pelveria.msggo.ui.splash.SplashActivity
import com.pelveria.msggo.ui.teams.TeamWatchFragment
import com.pelveria.msggo.ui.teams.TeamsFragment
import com.pelveria.msggo.ui.watch.WatchFragment
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.PrefUtils
import com.urbanairship.UAirship
import java.util.concurrent.LinkedBlockingDeque
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The phone app's screens from its start, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MsgGoApp::class, qualifiers = "w411dp-h891dp-xxhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
class PhoneScreensTest {
    companion object {
        /**
         * Runs before the application object is created, so the app already reads the backend
         * properties PhoneRobot.backend sets.
         */
        @JvmStatic
        @BeforeClass
        fun backend() {
            PhoneRobot.backend()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set again by setUp for every test. versions and UserRoutes.profiles change the data this
     * server answers with.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // A fresh server per test; PhoneRobot.backend also points the msggo.backend property at
        // its baseUrl, which the URL assertions below rely on.
        server = PhoneRobot.backend()
        // With required and suggested both 0, the splash shows neither upgrade prompt unless a
        // test raises them.
        versions(0, 0)
        // Tag assertions look for presence, so tags left by an earlier test would make them pass
        // wrongly.
        UAirship.shared().channel.setTags(mutableSetOf())
    }

    /**
     * Changes the android version control in the config JSON the server serves, in place, so the
     * next config request sees it.
     */
    private fun versions(required: Int, suggested: Int) {
        val config = ConfigRoutes.config(server)
        // Held on the config object because the server answers requests on other threads while the
        // test edits it.
        synchronized(config) {
            config.getAsJsonObject("version_control").getAsJsonObject("android").apply {
                addProperty("required", required)
                addProperty("suggested", suggested)
            }
        }
    }

    /**
     * The user holds a TV provider in [zone] and opens [screen]; a screen other than the main one
     * is opened after the splash has loaded the config.
     */
    private fun signedIn(zone: String = "zone-east", screen: Class<out android.app.Activity> = MainActivity::class.java): PhoneRobot {
        // check fails the test if MainActivity does not appear within waitFor's default 20 s.
        if (screen != MainActivity::class.java) check(PhoneRobot().launch(SplashActivity::class.java).waitFor { current is MainActivity })
        // The preferences are written before the launch, so the screen reads a signed-in user from
        // its first start. The user id here is the key the profile tests store their data under.
        PrefUtils.setZone(app, zone)
        PrefUtils.setSelectedMvpdName(app, "Provider A")
        PrefUtils.setSelectedMvpdExternalId(app, "tvprovider-a")
        PrefUtils.setSelectedMvpdId(app, 1)
        PrefUtils.setUserId(app, "viewer-1001")
        // A new PhoneRobot, so its Screens starts with only this screen. settle adds one more
        // second after launch's own settle.
        return PhoneRobot().launch(screen).settle()
    }

    /**
     * The fragment NavigationUtils reports as current in the activity on top; null when there is
     * none.
     */
    private fun PhoneRobot.fragment(): Fragment? = NavigationUtils.getCurrentFragment(current as AppCompatActivity)

    /**
     * Throws if no fragment is current or it has no view. lastLoadedUrl comes from Robolectric's
     * WebView shadow, not from a real page load.
     */
    private fun PhoneRobot.webUrl(): String =
        shadowOf(fragment()!!.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl

    private fun tags() = UAirship.shared().channel.tags

    @Test
    fun requiredUpgradeOnlyLeadsToTheStore() {
        // Only the required version is raised, so the splash must block on the update message.
        versions(38003, 0)
        val robot = PhoneRobot().launch(SplashActivity::class.java).settle()
        // The screen text is passed as the assertion message, so a failure shows what was on
        // screen.
        assertTrue(robot.screenText(), robot.waitFor { screenText().contains("Please update the app to keep watching.") })
        robot.click(app.getString(R.string.splash_upgrade_open_store))
        // single() also checks that exactly one intent went to another app: the store link for the
        // app's package.
        assertEquals("market://details?id=com.pelveria.msggo", robot.outside.single().dataString)
        // After a required upgrade the app stays on the splash instead of going on to
        // MainActivity.
        assertTrue(robot.current is SplashActivity)
    }

    @Test
    fun optionalUpgradeCanBeDeclined() {
        versions(0, 38003)
        val robot = PhoneRobot().launch(SplashActivity::class.java).settle()
        assertTrue(robot.screenText(), robot.waitFor { screenText().contains("A new version of the app is available.") })
        // Declining the suggested upgrade must let the splash continue to MainActivity.
        robot.click(app.getString(R.string.splash_upgrade_cancel))
        assertTrue(robot.waitFor { current is MainActivity })
    }

    @Test
    fun welcomeLinksOpenTheWebView() {
        val robot = PhoneRobot().launch(SplashActivity::class.java)
        assertTrue(robot.waitFor { current is MainActivity })
        assertTrue(robot.screenText(), robot.settle().screenText().contains("Privacy policy"))
        robot.click("Terms of use")
        assertTrue(robot.fragment() is WebViewFragment)
        assertTrue(robot.webUrl().endsWith("/msggo/web/terms"))
    }

    @Test
    fun configDaoReadsTheWebLinksFromTheConfig() {
        val robot = PhoneRobot().launch(SplashActivity::class.java)
        assertTrue(robot.waitFor { current is MainActivity })
        // Opens its own Room instance on the app's "msg.db" file, reading the rows the splash
        // stored from the config.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "msg.db").build()
        val dao = db.configDao()
        // Each LiveData only loads while it has an observer, so an empty observeForever starts the
        // query. The !! asserts that the DAO returned a LiveData.
        val urls = listOf(dao.getTermsOfUseUrl(), dao.getPrivacyPolicyUrl(), dao.getFaqsUrl(), dao.getAboutUrl()).map { it!!.apply { observeForever {} } }
        assertTrue(robot.waitFor { urls.all { it.value != null } })
        // Expected in the order the DAO calls are listed: terms, privacy, FAQs, about, each under
        // /msggo/web/ on this server.
        assertEquals(listOf("terms", "privacy", "faqs", "about").map { server.baseUrl() + "/msggo/web/" + it }, urls.map { it.value })
        db.close()
    }

    @Test
    fun theFiveTabsShowTheirScreensAndNetworksLoadsItsPage() {
        val robot = signedIn()
        assertTrue(robot.fragment() is WatchFragment)
        // The loop ends on Watch, so it also checks the way back to the first tab.
        for ((tab, screen) in listOf("Teams" to TeamsFragment::class, "Schedule" to ScheduleFragment::class,
                "Networks" to MsgNetworksFragment::class, "More" to MoreFragment::class, "Watch" to WatchFragment::class)) {
            robot.click(tab)
            assertTrue(tab, screen.isInstance(robot.fragment()))
            if (tab == "Networks") {
                // Only the Networks tab loads a web page, with a utm_source query, and it hides
                // the toolbar container.
                assertTrue(robot.webUrl(), robot.webUrl().contains("/msggo/web/networks?utm_source=MSGGoAndroid"))
                assertEquals(View.GONE, robot.current.findViewById<View>(R.id.toolbar_container).visibility)
            }
        }
    }

    @Test
    fun watchFeedShowsTheZonesGamesAndShowsOpenTheirEpisodes() {
        val robot = signedIn()
        assertTrue(robot.screenText(), robot.waitFor { screenText().let { it.contains("Valley Rangers at Coast Comets") && it.contains("Get alerts for your teams") } })
        // The shows image has no text, so it is clicked by view id.
        robot.click("id:watch_shows_image_view")
        assertTrue(robot.fragment() is ShowsFragment)
        assertTrue(robot.screenText(), robot.waitFor { screenText().contains("Team Talk 1") })
    }

    @Test
    fun teamsTabHasATabPerTeamWithItsOwnPage() {
        val robot = signedIn()
        robot.click("Teams")
        val tabs = robot.current.findViewById<TabLayout>(R.id.schedule_tabs)
        // The team tabs fill in from the backend, so the test waits for four of them.
        robot.waitFor { tabs.tabCount == 4 }
        assertEquals(listOf("Harbor Hawks", "Valley Rangers", "Summit Bears", "Coast Comets"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        robot.click("Coast Comets")
        // Clicking the fourth tab's text moves the pager to index 3.
        assertEquals(3, robot.current.findViewById<ViewPager>(R.id.view_pager).currentItem)
        // Each team page is a TeamWatchFragment told apart by its team-name argument, and the
        // pager keeps several pages alive, so single() picks this team's page.
        val page = (robot.current as AppCompatActivity).supportFragmentManager.fragments
            .filterIsInstance<TeamWatchFragment>().single { it.requireArguments().getString(TeamWatchFragment.B_KEY_TEAM_NAME) == "Coast Comets" }
        val text = robot.textOf(page.requireView())
        // Reads only that page's view. It must name Coast Comets and show no game of the form
        // "Harbor Hawks at …".
        assertTrue(text, text.contains("Coast Comets") && !text.contains("Harbor Hawks at"))
    }

    @Test
    fun scheduleFiltersByTeamSharesAndSetsReminders() {
        val robot = signedIn()
        robot.click("Schedule")
        val tabs = robot.current.findViewById<TabLayout>(R.id.schedule_tabs)
        assertEquals(listOf(R.string.featured_tab_title, R.string.msg_tab_title, R.string.msg_plus_tab_title).map { app.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(robot.screenText(), robot.waitFor { screenText().contains("HBH") })
        // The filter button opens a dialog. Its list is reached through dialogView, and the item
        // at position 4 is clicked directly.
        robot.click("id:fab_container")
        robot.dialogView()!!.findViewById<RecyclerView>(R.id.filter_recycler_view).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        robot.settle()
        // The Featured tab is the ScheduleChildFragment with TAB_POSITION 0. After filtering it
        // must show CST and no longer HBH.
        val featured = robot.textOf((robot.current as AppCompatActivity).supportFragmentManager.fragments
            .filterIsInstance<ScheduleChildFragment>().single { it.requireArguments().getInt(ScheduleChildFragment.TAB_POSITION) == 0 }.requireView())
        assertTrue(featured, featured.contains("CST") && !featured.contains("HBH"))
        robot.click("id:schedule_share_image_view")
        // The share goes out as an ACTION_SEND intent to another app, and it is the last one sent.
        val share = robot.outside.last()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Watch with me: ${server.baseUrl()}/msggo/share", share.getStringExtra(Intent.EXTRA_TEXT))
        robot.click("id:schedule_bell_image_view")
        // Any tag beginning "schedule:" counts, since the exact tag depends on the game.
        assertTrue(tags().toString(), tags().any { it.startsWith("schedule:") })
    }

    @Test
    fun featuredGameBellShowsTheReminderItSets() {
        val robot = signedIn()
        robot.click("Schedule")
        assertTrue(robot.screenText(), robot.waitFor { screenText().contains("HBH") })
        // The first RecyclerView row that has a home-team image is taken as the first game in the
        // list.
        val game = robot.views(robot.current.window.decorView).first { it.parent is RecyclerView && it.findViewById<View>(R.id.schedule_home_team_image_view) != null }
        val bell = game.findViewById<ImageView>(R.id.schedule_bell_image_view)
        bell.performClick()
        // createdFromResId tells which drawable resource the bell shows after the click.
        assertEquals(R.drawable.ic_notifications_grey_24dp, shadowOf(bell.drawable).createdFromResId)
    }

    @Test
    fun scheduleNetworkTabListsItsItems() {
        val robot = signedIn()
        // click returns the robot, so the tab bar is read after the Schedule tab has settled; tab
        // 1 is then selected.
        robot.click("Schedule").current.findViewById<TabLayout>(R.id.schedule_tabs).getTabAt(1)!!.select()
        val network = (robot.current as AppCompatActivity).supportFragmentManager.fragments
            .filterIsInstance<ScheduleChildFragment>().single { it.requireArguments().getInt(ScheduleChildFragment.TAB_POSITION) == 1 }
        // Waits on that tab's own view, since other schedule tabs can hold the same text.
        assertTrue(robot.screenText(), robot.waitFor { textOf(network.requireView()).contains("Team Talk") })
    }

    @Test
    fun moreOpensLinksFeedbackMailAndSignOut() {
        val robot = signedIn()
        robot.click("More").click("FAQs")
        assertTrue(robot.webUrl().endsWith("/msggo/web/faqs"))
        // back returns from the FAQ web page to More before Feedback is clicked.
        robot.back().click(app.getString(R.string.more_feedback))
        // The FAQs opened inside the app, so the mail chooser is the only outside intent. The mail
        // intent itself is its EXTRA_INTENT.
        val mail = robot.outside.single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("My feedback:"))
        robot.click(app.getString(R.string.more_sign_out))
        assertTrue(robot.fragment() is SettingsSignoutFragment)
    }

    @Test
    fun signOutScreenTornDownBeforeItHadAViewCloses() {
        val fm = (signedIn().current as AppCompatActivity).supportFragmentManager
        val signOut = SettingsSignoutFragment()
        // setMaxLifecycle CREATED keeps the fragment from ever creating its view. commitNow
        // applies each transaction at once, so the removal runs on a fragment with no view and
        // must not throw.
        fm.beginTransaction().add(signOut, "sign-out").setMaxLifecycle(signOut, Lifecycle.State.CREATED).commitNow()
        fm.beginTransaction().remove(signOut).commitNow()
        assertEquals(null, fm.findFragmentByTag("sign-out"))
    }

    @Test
    fun moreListsTheLinksReadAfterItsOtherEntries() {
        // The sign-in and its reads finish here, before the executor is swapped, so only the More
        // screen's reads are held.
        val robot = signedIn()
        // The More screen's database reads are held, then run last first: its entries, then the links.
        val reads = LinkedBlockingDeque<Runnable>()
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            // push adds at the head of the deque, so iterating it later runs the reads in reverse
            // order of submission.
            override fun executeOnDiskIO(runnable: Runnable) = reads.push(runnable)
        })
        // The delegate is restored even if the click fails, so later work runs on the normal
        // executor again.
        try { robot.click("More") } finally { ArchTaskExecutor.getInstance().setDelegate(null) }
        // Each held read runs on its own thread and is joined before the next. The settle lets the
        // main looper deliver the result before the next read runs.
        reads.forEach { Thread(it).apply { start(); join() }; robot.settle(200) }
        // "Team shop" is one of the links, so it must show even though the links were read after
        // the other entries.
        assertTrue(robot.screenText(), robot.screenText().contains("Team shop"))
    }

    @Test
    fun alertsCenterSwitchesSubscribeTeamAlerts() {
        val robot = signedIn()
        robot.click("More").click(app.getString(R.string.more_alerts_center))
        assertTrue(robot.fragment() is AlertsCenterFragment)
        // Each switch click settles before the next, and the two switches subscribe the team and
        // news tags for team 1.
        robot.click("id:alert_item_game_start_switch").click("id:alert_item_breaking_news_switch")
        assertTrue(tags().toString(), tags().containsAll(listOf("team:1", "news:1")))
    }

    @Test
    fun myProfileLoadsEditsTheEmailAndFavouriteTeams() {
        // Stored under the user id signedIn writes, so the profile screen loads this email and an
        // empty team list.
        UserRoutes.profiles(server)["viewer-1001"] = JsonObject().apply {
            addProperty("adobe_id", "viewer-1001"); addProperty("email", "old@example.com"); add("favorite_teams", com.google.gson.JsonArray())
        }
        val robot = signedIn()
        robot.click("More").click(app.getString(R.string.more_my_profile))
        assertTrue(robot.fragment() is MyProfileFragment)
        assertTrue(robot.screenText(), robot.waitFor { screenText().contains("old@example.com") })
        // Each step settles before the next: open editing, type into the first visible text field,
        // then submit.
        robot.click(app.getString(R.string.my_profile_EDIT)).type("new@example.com").click(app.getString(R.string.my_profile_submit))
        // The edit counts only once the server's stored profile holds the new email.
        assertTrue(robot.waitFor { UserRoutes.profiles(server)["viewer-1001"]!!.get("email").asString == "new@example.com" })
        robot.click("id:watch_team_alerts_image_view")
        // The saved favourites must be exactly the one team picked, as JSON.
        assertTrue(robot.waitFor { UserRoutes.profiles(server)["viewer-1001"]!!.get("favorite_teams").toString() == "[\"Harbor Hawks\"]" })
        assertTrue(tags().containsAll(listOf("team:1", "news:1")))
    }

    @Test
    fun teamAlertOptInSubscribesTheChosenTeams() {
        val robot = signedIn(screen = NotificationsActivity::class.java)
        robot.click("id:watch_team_alerts_image_view").click("id:notifications_allow_button")
        // Allowing notifications closes the opt-in screen.
        assertTrue(robot.current.isFinishing)
        assertTrue(tags().toString(), tags().contains("team:1"))
    }

    @Test
    fun providerNotListedAsksToBeToldWhenItIs() {
        val robot = signedIn(screen = InactiveProviderActivity::class.java)
        robot.click("Town Cable")
        // Choosing a provider that is not listed subscribes an "mvpd:" tag with the provider's id.
        assertTrue(tags().contains("mvpd:town-cable"))
        assertTrue((robot.current as AppCompatActivity).supportFragmentManager.fragments.any { it is MvpdNotificationFragment })
        assertTrue(robot.screenText(), robot.screenText().contains("We will let you know when it is."))
    }

    @Test
    fun debugPanelShowsTheDeviceAndTogglesTheGeoblock() {
        val robot = signedIn()
        // The debug panel is opened directly on the back stack, with no menu path to it.
        NavigationUtils.navigateFragmentAddToBackstack(DebugPanelFragment(), robot.current as AppCompatActivity)
        robot.settle()
        assertTrue(robot.screenText(), robot.screenText().contains("Zone: zone-east"))
        val debug = (robot.fragment() as DebugPanelFragment).debugManager
        val before = debug.isGeoblockEnabled
        robot.click("id:switch_geoblock_enable")
        // The switch flips whatever the geoblock setting was before, so the test does not depend
        // on its starting value.
        assertEquals(!before, debug.isGeoblockEnabled)
    }

    @Test
    fun unknownZoneShowsTheErrorWithRetry() {
        // A zone the backend does not know leads to the error view with a retry button, looked up
        // by id.
        val robot = signedIn(zone = "zone-nowhere")
        robot.click("Teams")
        assertTrue(robot.screenText(), robot.waitFor { views(current.window.decorView).any { it.id == R.id.retry && it.isShown } })
    }
}
