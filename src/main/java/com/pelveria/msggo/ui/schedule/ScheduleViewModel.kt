package com.pelveria.msggo.ui.schedule

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.SchedulePage
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.repository.ScheduleRepository
import com.pelveria.msggo.repository.TeamsByZoneRepository
import com.pelveria.msggo.ui.viewholders.FeaturedGameScheduleHolder
import com.pelveria.msggo.ui.viewholders.FeaturedShowScheduleHolder
import com.pelveria.msggo.ui.viewholders.HeaderDateHolder
import com.pelveria.msggo.ui.viewholders.ShowScheduleHolder
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.DateUtils
import com.pelveria.msggo.utils.Event
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.kotlinextensions.addSources
import javax.inject.Inject
import timber.log.Timber

/**
 * ViewModel for the following:
 * o Schedule endpoint var. and repo
 * o Teams endpoint var and repo
 * o Social Sharing content and event
 * o FilterBy MutableLiveData
 * o Repo var. for filter
 * o MediatorLiveData var. (CombinedData) for teams and EpisodeItem repos
 * o Creates ListItem for each filtered EpisodeItem from PrimaryTeamName and data from teams list
 * o Creates ListItem for each EpisodeItem
 */
class ScheduleViewModel @Inject constructor(private var scheduleRepository: ScheduleRepository,
                                            var sharedPrefDatabase: SharedPrefDatabase,
                                            teamsByZoneRepository: TeamsByZoneRepository) : ViewModel() {

    // LiveData backed by scheduleRepository.getScheduleEndpoint()
    private val scheduleEndpointUrl: LiveData<String?>

    // LiveData backed by scheduleRepository.load()
    val scheduleRepo: LiveData<Resource<SchedulePage>>

    // Placeholder for the actual schedule
    private val _scheduleContent = MutableLiveData<SchedulePage>()

    // LiveData of 'sharing copy' in scheduleRepository
    // Used to notify the UI when the sharing copy has changed
    private val sharingContent: LiveData<String>

    // Set to true if the Share button is clicked before sharingContent has been loaded
    private var createSharingEventWhenSharingContentLoaded = false

    // Backs sharingEvent LiveData
    private val _sharingEvent = MutableLiveData<Event<String>>()
    val sharingEvent: LiveData<Event<String>>
        get() = _sharingEvent

    // Formatted list 'loaded' into the layout
    val schedule: LiveData<SchedulePage>
        get() = _scheduleContent

    // The zone to use when url substituting zone in the endpoint url strings
    lateinit var zone: String

    // LiveData backed by teamsByZoneRepository.teamsEndpoint
    private val teamsEndpointUrl: LiveData<String?>

    // Repo backed by teamsEndpointUrl string option to url substitute with the zone
    private val teamsRepo: LiveData<Resource<TeamsResponse>>

    data class CombinedData(val scheduleItems: List<EpisodeItem>?, val teamResource: List<Team>?)

    val filter: LiveData<String>
        get() = _filter

    private val _filter = MutableLiveData<String>()
    private val featuredEpisodeItems: LiveData<List<EpisodeItem>>

    init {
        // Associate the schedule endpoint LiveData to ScheduleRepository
        scheduleEndpointUrl = scheduleRepository.scheduleEndpoint

        // Re-emits whenever either the copy or the URL changes. It stays null until both are set.
        sharingContent = MediatorLiveData<String>().apply {
            addSources(scheduleRepository.socialSharingUrlCopyText, scheduleRepository.socialSharingUrl)
            { sharingCopy: String?, sharingUrl: String? ->
                value = createSharingContent(sharingCopy, sharingUrl)
            }
        }

        // If the share button was clicked before the copy and URL was set, create the sharing event
        // See onShareClick for more info...
        sharingContent.observeForever { sharingContent ->
            if (createSharingEventWhenSharingContentLoaded && sharingContent != null) {
                // The flag is cleared before posting, so one early click yields exactly one
                // sharing event, not one on every later change of the copy or URL.
                createSharingEventWhenSharingContentLoaded = false
                _sharingEvent.value = Event(sharingContent)
            }
        }

        // Create the LiveData that will ultimately retrieve the schedule
        scheduleRepo = scheduleEndpointUrl.switchMap { url ->
            if (TextUtils.isEmpty(url)) {
                AbsentLiveData.create()
            } else {
                // zone is lateinit, so it must be assigned before scheduleRepo is observed with a
                // non-empty endpoint; otherwise reading it throws
                // UninitializedPropertyAccessException. Every "{{zone}}" occurrence in the URL is
                // replaced.
                scheduleRepository.load(url!!.replace("{{zone}}", zone))
            }
        }

        teamsEndpointUrl = teamsByZoneRepository.teamsEndpoint
        // Load the teams for the zone once the teams endpoint is known
        teamsRepo = teamsEndpointUrl.switchMap { teamsEndpointUrl ->
            if (TextUtils.isEmpty(teamsEndpointUrl)) {
                AbsentLiveData.create()
            } else {
                // Same rule as the schedule load: zone must already be set when a non-empty teams
                // endpoint arrives.
                teamsByZoneRepository.loadTeamsForZone(teamsEndpointUrl!!.replace("{{zone}}", zone))
            }
        }

        // What if filter LiveData changes.
        // Because the ScheduleEpisodeItemRepo is dependent on the filter the filter must be associated to featuredEpisodeItems
        featuredEpisodeItems = _filter.switchMap { filter ->
            if (filter == "Show all teams")
                // This literal must match the stored filter value exactly; any other string,
                // including an empty one, is treated as a team name.
                scheduleRepository.loadFeaturedEpisodeItems()
            else
                scheduleRepository.loadFeaturedEpisodeItemsByTeamName(filter)
        }
    }

    val msgEpisodeItemRepo: LiveData<List<EpisodeItem>> = scheduleRepository.loadMSGEpisodeItems()

    val msgPlusEpisodeItemRepo: LiveData<List<EpisodeItem>> = scheduleRepository.loadMSGPlusEpisodeItems()

    /**
     * Loads the top scheduled items
     */
    fun loadDataSources(): LiveData<CombinedData> {
        val scheduleEpisodeItems = featuredEpisodeItems
        val teamRepoResult = teamsRepo
        val result = MediatorLiveData<CombinedData>()
        result.addSource(scheduleEpisodeItems) {
            // Either source firing rebuilds from the current values of both, so the result can
            // carry a null field until both have loaded.
            result.value = combineTheData(scheduleEpisodeItems, teamRepoResult)
        }
        result.addSource(teamRepoResult) {
            result.value = combineTheData(scheduleEpisodeItems, teamRepoResult)
        }
        return result
    }

    fun updateFilter() {
        val currentFilter = sharedPrefDatabase.getFilterTeamName()
        // Setting an equal value would still re-run the switchMap and reload the items, so it is
        // only assigned when it differs.
        if (_filter.value != currentFilter)
            _filter.value = currentFilter
    }

    fun generateHolderModelsForFeaturedItems(combinedData: CombinedData, list: List<EpisodeItem>, shareListener: (EpisodeItem) -> Unit, alarmListener: (EpisodeItem) -> Unit): List<BaseViewHolderModel> {

        val holderModels = arrayListOf<BaseViewHolderModel>()

        // Until both teams and schedule items are present this returns an empty list, even if list
        // is non-empty.
        if (combinedData.teamResource != null && combinedData.scheduleItems != null) {
            var lastDate: String? = null
            for (itemSchedule in list) {
                // associateBy keeps the last team when two share a name.
                val teamsMap = combinedData.teamResource.associateBy { it.name }

                val headerDate = itemSchedule.startTimeUtc?.let { DateUtils.getHeaderDateStringFromUTC(it) }

                // A header is added whenever the date differs from the previous item's. Dates A,
                // A, B give header A, item, item, header B, item. The list is not sorted here, so
                // unsorted input can repeat a date header.
                if (headerDate != lastDate) {
                    // date section view model
                    holderModels.add(HeaderDateHolder.Model(headerDate ?: ""))

                    lastDate = headerDate
                }

                if (itemSchedule.itemCategory == EpisodeItem.EpisodeCategory.GAME.category) {
                    val teamId = teamsMap[itemSchedule.primaryTeamName]?.teamId
                    holderModels.add(FeaturedGameScheduleHolder.Model(itemSchedule, alarmListener, teamId, shareListener))
                } else if (itemSchedule.itemCategory == EpisodeItem.EpisodeCategory.SHOW.category)
                    holderModels.add(FeaturedShowScheduleHolder.Model(itemSchedule, alarmListener, shareListener))
                else
                    Timber.d("Not sure which ViewHolder to use for this EpisodeItem")
            }
        }

        return holderModels
    }

    fun generateHolderModelsForMSGItems(list: List<EpisodeItem>, alarmListener: (EpisodeItem) -> Unit): List<BaseViewHolderModel> {

        val holderModels = arrayListOf<BaseViewHolderModel>()

        // Sorting by starttimeDate groups equal dates so each header appears once, assuming it
        // orders the same way as startTimeUtc.
        val msgItems = list.sortedBy { it.starttimeDate }
        var lastDate: String? = null
        for (itemSchedule in msgItems) {

            val headerDate = itemSchedule.startTimeUtc?.let { DateUtils.getHeaderDateStringFromUTC(it) }

            if (headerDate != lastDate) {
                // date section view model
                holderModels.add(HeaderDateHolder.Model(headerDate ?: ""))
                lastDate = headerDate
            }

            holderModels.add(ShowScheduleHolder.Model(itemSchedule, alarmListener))
        }

        return holderModels
    }

    /**
     * Returns the sharing copy with the URL substituted in to the copy
     */
    private fun createSharingContent(sharingCopy: String?, sharingUrl: String?): String? {
        return if (sharingCopy != null && sharingUrl != null) {
            // "Watch {{url}}" with URL "u" gives "Watch u". If either part is missing the result
            // is null, which onShareClick treats as not loaded.
            sharingCopy.replace("{{url}}", sharingUrl)
        } else
            null
    }

    fun onShareClick() {

        Timber.d("Share clicked: ${sharingContent.value}")

        // What if the copy and existing URL in the repository was already set
        val sharingContentValue = sharingContent.value
        if (sharingContentValue != null)
            _sharingEvent.value = Event(sharingContentValue)

        // What if the user clicked on the share button before the sharingContent has been loaded
        else
            createSharingEventWhenSharingContentLoaded = true
    }

    private fun combineTheData(scheduleEpisodeItems: LiveData<List<EpisodeItem>>, teamRepoResult: LiveData<Resource<TeamsResponse>>): CombinedData {

        // Values are read at call time. Either may still be null.
        val teamResult = teamRepoResult.value
        val episodeItems = scheduleEpisodeItems.value

        val teamData: List<Team>? = teamResult?.data?.teams

        return CombinedData(episodeItems, teamData)
    }
}
