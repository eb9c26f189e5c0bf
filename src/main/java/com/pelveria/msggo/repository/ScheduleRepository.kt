/*
 * Serves the schedule screen from Room. load fetches the schedule feed from the network on every
 * call, replaces the stored episode rows and page in one transaction, and emits the stored page.
 * The episode queries and the config getters pass straight through to their DAOs.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.AppDatabase
import com.pelveria.msggo.data.ConfigDao
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.EpisodeItemDao
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.ScheduleDao
import com.pelveria.msggo.data.SchedulePage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The schedule feed, stored in Room: the page itself and its slots as episode rows, which the
 * featured, network 1 and network 2 tabs query.
 */
@Singleton
class ScheduleRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val db: AppDatabase,
    private val scheduleDao: ScheduleDao,
    private val episodeItemDao: EpisodeItemDao,
    private val configDao: ConfigDao,
    private val msgService: MsgService
) {
    val scheduleEndpoint: LiveData<String?>
        get() = configDao.getScheduleEndpoint()

    /**
     * A getter, so each read calls the DAO again; the !! throws if the DAO returns null.
     */
    val socialSharingUrl: LiveData<String?>
        get() = configDao.getSocialSharingUrl()!!

    val socialSharingUrlCopyText: LiveData<String?>
        get() = configDao.getSocialSharingUrlCopyText()!!

    fun load(url: String): LiveData<Resource<SchedulePage>> {
        return object : NetworkBoundResource<SchedulePage, SchedulePage>(appExecutors) {
            override fun saveCallResult(item: SchedulePage) {
                // The delete and both inserts commit together, so observers are not handed the
                // empty table in between, and a failure keeps the old rows. Null sections delete
                // every episode and insert none.
                db.runInTransaction {
                    episodeItemDao.deleteAllEpisodeItems()
                    episodeItemDao.insertAll(item.scheduleSections ?: emptyList())
                    scheduleDao.insert(item)
                }
            }

            /**
             * Always true, so cached data appears only under loading until the network answers.
             */
            override fun shouldFetch(data: SchedulePage?) = true

            override fun loadFromDb() = scheduleDao.load()

            override fun createCall() = msgService.getScheduleFeed(url)
        }.asLiveData()
    }

    fun loadFeaturedEpisodeItems(): LiveData<List<EpisodeItem>> = episodeItemDao.loadFeaturedEpisodeItems()

    /**
     * The filter is wrapped in % on both sides: abc is passed as %abc%.
     */
    fun loadFeaturedEpisodeItemsByTeamName(filter: String): LiveData<List<EpisodeItem>> =
        episodeItemDao.loadFeaturedEpisodeItemsByTeamName("%$filter%")

    fun loadMSGEpisodeItems(): LiveData<List<EpisodeItem>> = episodeItemDao.loadMSGEpisodeItems()

    fun loadMSGPlusEpisodeItems(): LiveData<List<EpisodeItem>> = episodeItemDao.loadMSGPlusEpisodeItems()
}
