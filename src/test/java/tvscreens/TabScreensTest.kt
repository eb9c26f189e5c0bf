/*
 * Tests the Watch Live, Teams, Schedule and Settings view models as Koin builds them, against the
 * test backend. Before each test the Screens harness starts the services and view-model modules,
 * and after it tears them down. Each test signs an account up, sometimes buys the monthly package,
 * then gets a view model from Koin and calls its screen-entry method. It then polls uiState with
 * waitUntil, which turns the main looper and applies Compose snapshots between checks. Some tests
 * edit the server's catalog map directly to cause an error and then restore it.
 */
package tvscreens

import app.channel.ui.ContentState
import app.channel.ui.UiEvent
import app.channel.ui.WatchLiveViewModel
import app.config.ConfigServiceContract
import app.content.Side
import app.content.model.TeamFilter
import app.home.HomeUiEvent
import app.home.TeamsViewModel
import app.home.HomeScreenContent
import app.player2.PlayerController
import app.playback.state.PlaybackState2
import backend.tvcontent.CatalogRoutes
import app.schedule.ScheduleEvent
import app.schedule.ScheduleViewModel
import app.settings.SettingsEvent
import app.settings.SettingsViewModel
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import io.mockk.verify
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rgh.settings.AccountMenuItem
import tvscreens.Screens.get
import tvscreens.Screens.waitForScreen
import tvscreens.Screens.waitUntil

/** Watch Live, Teams, Schedule and Settings through their view models as Koin joins them, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class TabScreensTest {
    @Before fun start() = Screens.start()

    /**
     * Stopping flushes pending looper work and snapshot writes before stopKoin, so the next test
     * starts from a fresh Koin graph.
     */
    @After fun stop() = Screens.stop()

    @Test fun watchLiveListsTheChannelsAndPlaysTheSelectedOne() {
        Screens.signedIn("live@example.com")
        // The account needs a package, or Watch Live shows the locked placeholder as in the next
        // test.
        Screens.subscribed("live@example.com")
        val vm = get<WatchLiveViewModel>().apply { onScreen() }
        waitUntil("the channels") { vm.uiState.channels.isNotEmpty() && vm.uiState.content == ContentState.Content }
        assertEquals(listOf("MSG", "MSG 2"), vm.uiState.channels.map { it.title("en") })
        vm.onUiEvent(UiEvent.ChannelClick(vm.uiState.channels[1]))
        waitUntil("the second channel plays") {
            // verify throws until the mocked PlayerController has received load for channel-msg2;
            // runCatching turns that into false, so the wait keeps polling instead of failing.
            runCatching { verify { get<PlayerController>().load(match { it.id == "channel-msg2" }, any()) } }.isSuccess
        }
        assertEquals("channel-msg2", vm.uiState.selectedChannel?.id)
    }

    @Test fun watchLiveWithoutAPackageIsLockedAndLeadsToThePackages() {
        // No subscribed call here, so the account holds no package.
        Screens.signedIn("locked@example.com")
        val vm = get<WatchLiveViewModel>().apply { onScreen() }
        waitUntil("the locked placeholder") { vm.uiState.content == ContentState.LockedContent }
        vm.onUiEvent(UiEvent.LockedContentPlaceholderClick)
        waitForScreen(ScreenContextDefinition.SubscriptionPackageSelection)
    }

    @Test fun watchLiveWithoutChannelsShowsTheErrorAndRetryLoadsThem() {
        Screens.signedIn("nochannels@example.com")
        val items = CatalogRoutes.catalog(Screens.server).items
        // The channel entries are removed from the live catalog map before onScreen loads it, and
        // are kept so the retry can put them back.
        val channels = items.filterValues { it.get("cty").asString == "channel" }
        channels.keys.forEach(items::remove)
        val vm = get<WatchLiveViewModel>().apply { onScreen() }
        waitUntil("the error") { vm.uiState.content == ContentState.Error(PlaybackState2.PlaybackError2.ChannelsNotAvailable) }
        // They are restored before RetryClick, so the reload finds both channels again (MSG and
        // MSG 2, as in the first test).
        items.putAll(channels)
        vm.onUiEvent(UiEvent.RetryClick)
        waitUntil("the channels") { vm.uiState.channels.size == 2 }
    }

    @Test fun teamsShowTheTeamsAndATeamWithoutContentShowsTheError() {
        Screens.signedIn("teams@example.com")
        val vm = get<TeamsViewModel>().apply { setNavigationArguments(ScreenContexts.teams().arguments) }
        // More than one filter item is required because the click below uses items[1].
        waitUntil("the teams") { vm.uiState.teamFilters.items.size > 1 && vm.uiState.contentState == HomeScreenContent.Content }
        val teams = vm.uiState.teamFilters.items.filterIsInstance<TeamFilter.TeamItem>().map { it.team }
        assertEquals(listOf("Hawks", "Rangers", "Bears"), teams.map { it.shortName("en") }) // the chips' names
        assertEquals(get<ConfigServiceContract>().getConfig().teams.map { it.id }, teams.map { it.id }) // the team pick's teams
        vm.onTeamFilterEvent(HomeUiEvent.TeamClick(vm.uiState.teamFilters.items[1]))
        waitUntil("the team's content") { vm.uiState.contentState == HomeScreenContent.Content }
        // The team's lack of content shows as a non-null errorKind in currentState, while
        // contentState itself stays Content.
        assertNotNull(vm.uiState.currentState?.errorKind)
    }

    @Test fun scheduleShowsGamesByMonthAndChannelListingsByDay() {
        Screens.signedIn("schedule@example.com")
        val vm = get<ScheduleViewModel>().apply { setNavigationArguments(ScreenContexts.schedule().arguments) }
        // uiState is read once, and later checks go through this reference, so they rely on the
        // view model updating this same object in place.
        val state = vm.uiState
        waitUntil("the schedule") { !state.isLoading && state.gamesState.items.isNotEmpty() && state.programsState.items.isNotEmpty() }
        assertTrue(state.programsState.items.all { it.primaryChannelId == "channel-msg" })
        val names = setOf("Harbor Hawks", "Valley Rangers", "Summit Bears") // each game names its teams
        // Every game must name both of its sides with one of the three known teams.
        assertTrue(state.gamesState.items.all { game -> Side.values().all { game.getRegionTeamShortName(it, "en") in names } })
        // Another day lists that day's programmes, another channel its own.
        val tomorrow = Clock.System.todayIn(TimeZone.currentSystemDefault()).plus(1, DateTimeUnit.DAY)
        vm.onUiEvent(ScheduleEvent.ChannelsDateSelected(tomorrow))
        waitUntil("tomorrow's programmes") { state.programsState.items.first().startLocalDateTimeBound!!.date == tomorrow }
        // The second channel listed is expected to be channel-msg2.
        vm.onUiEvent(ScheduleEvent.ChannelSelected(state.channelsState.items[1]))
        waitUntil("the other channel's") { state.programsState.items.all { it.primaryChannelId == "channel-msg2" } }
        // Games of next month only.
        val month = state.monthsState.items[1]
        vm.onUiEvent(ScheduleEvent.GamesMonthSelected(month))
        waitUntil("next month's games") { !state.isLoading && state.gamesState.items.all { it.startLocalDateTimeBound!!.month == month.month } }
        vm.offScreen()
    }

    @Test fun settingsShowTheProfileLegalLinksAndOpenAccountDeletion() {
        Screens.signedIn("settings@example.com")
        val vm = get<SettingsViewModel>().apply { onScreen() }
        waitUntil("the profile") { vm.uiState.username.isNotEmpty() }
        assertEquals("settings@example.com", vm.uiState.username)
        // There are exactly five links, and none of their values is empty.
        assertEquals(5, vm.uiState.legalLinks.size)
        assertTrue(vm.uiState.legalLinks.toString(), vm.uiState.legalLinks.values.none { it.isEmpty() }) // the California residents' link too
        vm.onUiEvent(SettingsEvent.SettingsItemClick(AccountMenuItem.LegalItem))
        // After the legal item is clicked, the delete action must still navigate to
        // AccountDeletion.
        vm.onUiEvent(SettingsEvent.AccountAction.DeleteAccountClick)
        waitForScreen(ScreenContextDefinition.AccountDeletion)
    }
}
