/*
 * Room data-access object for the cached remote configuration. It reads a config table column by
 * column and also covers the mvpd, link and web_links tables. Reads return LiveData, which Room
 * re-emits whenever the queried table changes. Inserts use REPLACE, so a row with an existing
 * primary key overwrites the stored one. The link and web-link tables each have a delete-all
 * query, and their rows are added back one insert at a time.
 */
package com.pelveria.msggo.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ConfigDao {

    /**
     * There is no WHERE or LIMIT, so a single-object result takes the first row read, and an empty
     * table makes the LiveData emit null.
     */
    @Query(
        """SELECT * FROM config"""
    )
    abstract fun load(): LiveData<Config>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(config: Config)

    @Query(
        """SELECT refreshInterval FROM config"""
    )
    /**
     * Declared as non-null, but Room posts null while the config table is empty, so observers must
     * tolerate it.
     */
    abstract fun getRefreshInterval(): LiveData<Int>

    @Query("""SELECT msgnEndpoint FROM config""")
    abstract fun getMsgnEndpoint(): LiveData<String>

    @Query("""SELECT scheduleEndpoint FROM config""")
    abstract fun getScheduleEndpoint(): LiveData<String?>

    @Query("""SELECT watchEndpoint FROM config""")
    abstract fun getWatchEndpoint(): LiveData<String?>

    @Query("""SELECT modulesEndpoint FROM config""")
    abstract fun getModulesEndpoint(): LiveData<String>

    @Query("""SELECT concurrencyEnabled FROM config""")
    abstract fun getConcurrencyEnabled(): LiveData<Boolean>

    @Query(
        """SELECT preProviderLoginNotification FROM config"""
    )
    abstract fun getMvpdNotificationTopText(): LiveData<String>

    @Query(
        """SELECT postProviderLoginNotification FROM config"""
    )
    abstract fun getMvpdNotificationBottomText(): LiveData<String>

    @Query(
        """SELECT * FROM mvpd WHERE externalId = :selectedMvpdId"""
    )
    /**
     * Shares its query with the suspend variant below. This one keeps emitting as rows change,
     * while the suspend one reads once and returns null when no externalId matches.
     */
    abstract fun getSelectedMvpdLiveData(selectedMvpdId: Int): LiveData<Config.Mvpd?>

    @Query(
        """SELECT * FROM mvpd WHERE externalId = :selectedMvpdId"""
    )
    abstract suspend fun getSelectedMvpd(selectedMvpdId: Int): Config.Mvpd?

    @Query(
        """SELECT * FROM mvpd WHERE active = 1 ORDER BY weight DESC"""
    )
    /**
     * Active providers come out heaviest weight first; inactive ones below are sorted
     * alphabetically by name.
     */
    abstract fun loadActiveMvpds(): LiveData<List<Config.Mvpd>>

    @Query(
        """SELECT * FROM mvpd WHERE active = 0 ORDER BY name ASC"""
    )
    abstract fun loadInactiveMvpds(): LiveData<List<Config.Mvpd>>

    @Query("""SELECT * FROM mvpd WHERE externalId = :externalId""")
    abstract fun loadMvpd(externalId: String): LiveData<Config.Mvpd>

    /**
     * The column holds text, and the converter registered on AppDatabase turns it back into a
     * VersionControlItem.
     */
    @Query("SELECT versionControlItem FROM config")
    abstract fun getVersionControlItem(): LiveData<Config.VersionControlItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMvpd(mvpd: Config.Mvpd)

    @Query(
        """SELECT * FROM link"""
    )
    abstract fun getExternalLinks(): LiveData<List<Config.ExternalLink>>

    /**
     * Clears every row of link; insertExternalLink then adds rows back one at a time.
     */
    @Query("DELETE FROM link")
    abstract fun deleteExternalLinks()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertExternalLink(externalLink: Config.ExternalLink)

    @Query("SELECT faqs FROM config")
    abstract fun getFaqsUrl(): LiveData<String?>?

    @Query("SELECT about FROM config")
    abstract fun getAboutUrl(): LiveData<String?>?

    @Query("SELECT termsOfUse FROM config")
    abstract fun getTermsOfUseUrl(): LiveData<String?>?

    @Query("SELECT loginCopy FROM config")
    abstract fun getLoginCopyText(): LiveData<String>

    @Query("SELECT socialSharingUrl FROM config")
    abstract fun getSocialSharingUrl(): LiveData<String?>?

    @Query("SELECT socialSharingUrlCopy FROM config")
    abstract fun getSocialSharingUrlCopyText(): LiveData<String?>?

    @Query("SELECT privacyPolicy FROM config")
    abstract fun getPrivacyPolicyUrl(): LiveData<String?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMore(webLink: Config.More)

    @Query("SELECT teams FROM config")
    abstract fun getTeamsEndpoint(): LiveData<String?>

    @Query("SELECT team FROM config")
    abstract fun getTeamEndpoint(): LiveData<String?>

    @Query("DELETE FROM web_links")
    abstract fun deleteMore()

    /**
     * Maps the web_links table to a single More object, so with several rows only the first is
     * returned.
     */
    @Query("SELECT * FROM web_links")
    abstract fun getMore(): LiveData<Config.More>
}
