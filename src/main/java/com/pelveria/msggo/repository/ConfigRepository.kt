/*
 * Serves app configuration from the local database and refreshes it from the config endpoint. load
 * and activeMvpds each build a NetworkBoundResource that reads from ConfigDao, fetches from
 * endpointManager.configUrl on every call, and writes the response inside a transaction.
 * inactiveMvpds only reads stored rows. The remaining properties are DAO views over the stored
 * config, so they show data only after a fetch has saved it.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.ApiResponse
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.AppDatabase
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.ConfigDao
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.utils.EndpointManager
import com.pelveria.msggo.utils.kotlinextensions.map
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val db: AppDatabase,
    private val configDao: ConfigDao,
    private val msgService: MsgService,
    private val endpointManager: EndpointManager
) {

    fun load(): LiveData<Resource<Config>> {
        return object : NetworkBoundResource<Config, Config>(appExecutors) {

            override fun saveCallResult(item: Config) {

                // Every write runs in one database transaction, so a failure partway through rolls
                // back the whole block instead of leaving a half-updated config.
                db.runInTransaction {
                    configDao.insert(item)
                    item.mvpds.forEach { mvpd ->
                        configDao.insertMvpd(mvpd)
                    }
                    // External links and the more section are cleared before inserting, so entries
                    // dropped from the response disappear. Mvpds are only inserted, so mvpds
                    // absent from the new response stay in the table.
                    configDao.deleteExternalLinks()
                    item.externalLinks.forEach { link ->
                        configDao.insertExternalLink(link)
                    }
                    configDao.deleteMore()
                    // When more is null, its table stays empty after the delete above.
                    item.more?.let {
                        configDao.insertMore(it)
                    }
                }
            }

            /**
             * Always true, so cached config is shown first and then replaced by the fetched copy
             * once it is saved.
             */
            override fun shouldFetch(data: Config?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Config> {
                return configDao.load()
            }

            override fun createCall(): LiveData<ApiResponse<Config>> {
                return msgService.getConfig(endpointManager.configUrl)
            }
        }.asLiveData()
    }

    /**
     * These getters call the DAO on every access, so each read returns a new LiveData query rather
     * than a shared one.
     */
    val externalLinks: LiveData<List<Config.ExternalLink>>
        get() = configDao.getExternalLinks()

    val more: LiveData<Config.More>
        get() = configDao.getMore()

    /**
     * Each access builds and starts a new resource, so callers should keep the returned LiveData
     * instead of reading the property again. Its save step writes only the config row and mvpds;
     * links and more are left untouched.
     */
    val activeMvpds: LiveData<Resource<List<Config.Mvpd>>>
        get() = object : NetworkBoundResource<Config, List<Config.Mvpd>>(appExecutors) {
            override fun saveCallResult(item: Config) {
                db.runInTransaction {
                    configDao.insert(item)
                    item.mvpds.forEach { mvpd ->
                        configDao.insertMvpd(mvpd)
                    }
                }
            }

            override fun shouldFetch(data: List<Config.Mvpd>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<List<Config.Mvpd>> {
                return configDao.loadActiveMvpds()
            }

            override fun createCall(): LiveData<ApiResponse<Config>> {
                return msgService.getConfig(endpointManager.configUrl)
            }
        }.asLiveData()

    /**
     * Unlike activeMvpds, this resource never asks for a fetch, so it only reflects mvpds already
     * stored by load or activeMvpds.
     */
    val inactiveMvpds: LiveData<Resource<List<Config.Mvpd>>>
        get() = object : NetworkBoundResource<Config, List<Config.Mvpd>>(appExecutors) {
            override fun saveCallResult(item: Config) {
                db.runInTransaction {
                    configDao.insert(item)
                    item.mvpds.forEach { mvpd ->
                        configDao.insertMvpd(mvpd)
                    }
                }
            }

            override fun shouldFetch(data: List<Config.Mvpd>?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<List<Config.Mvpd>> {
                return configDao.loadInactiveMvpds()
            }

            override fun createCall(): LiveData<ApiResponse<Config>> {
                return msgService.getConfig(endpointManager.configUrl)
            }
        }.asLiveData()

    /**
     * Looks up an mvpd by its external string id, while the two methods below use the numeric mvpd
     * id.
     */
    fun getSelectedMvpdFromAdobeId(selectedExternalMvpdId: String): LiveData<Config.Mvpd> {
        return configDao.loadMvpd(selectedExternalMvpdId)
    }

    fun getSelectedMvpdFromIdLiveData(selectedMvpdId: Int): LiveData<Config.Mvpd?> {
        return configDao.getSelectedMvpdLiveData(selectedMvpdId)
    }

    /**
     * A suspending one-shot read for coroutine callers that returns null when the DAO finds no
     * mvpd with that id.
     */
    suspend fun getSelectedMvpdFromId(selectedMvpdId: Int): Config.Mvpd? =
        configDao.getSelectedMvpd(selectedMvpdId)

    val msgnEndpoint: LiveData<String>
        get() = configDao.getMsgnEndpoint()

    val mvpdNotificationTopText: LiveData<String>
        get() = configDao.getMvpdNotificationTopText()

    val mvpdNotificationBottomText: LiveData<String>
        get() = configDao.getMvpdNotificationBottomText()

    val loginCopyText: LiveData<String>
        get() = configDao.getLoginCopyText()

    /**
     * Each config emission is mapped to its privacy policy URL. A null config or null endpoints
     * yields an empty string, so observers never receive null; the next three properties follow
     * the same pattern.
     */
    val privacyPolicyUrl: LiveData<String>
        get() = configDao.load().map { it?.endpoints?.privacyPolicy ?: "" }

    val termsOfUseUrl: LiveData<String>
        get() = configDao.load().map { it?.endpoints?.termsOfUse ?: "" }

    val faqsUrl: LiveData<String>
        get() = configDao.load().map { it?.endpoints?.faqs ?: "" }

    val aboutUrl: LiveData<String>
        get() = configDao.load().map { it?.endpoints?.about ?: "" }

    val versionControl: LiveData<Config.VersionControlItem>
        get() = configDao.getVersionControlItem()

    val refreshInterval: LiveData<Int>
        get() = configDao.getRefreshInterval()

    /**
     * A null flag from the DAO maps to true, so concurrency counts as enabled unless the stored
     * config says otherwise.
     */
    val concurrencyEnabled: LiveData<Boolean>
        get() = configDao.getConcurrencyEnabled().map { it ?: true }
}
