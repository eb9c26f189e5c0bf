/*
 * Room DAO for cached episodes in the episode table: a bulk REPLACE insert, a full delete, and
 * four reads that filter on hard-coded thematicId sets and return LiveData. The featured set is
 * the MSG set plus thematicId '6', which alone forms the MSG Plus list. The team query narrows the
 * featured set with a LIKE pattern on title.
 */
package com.pelveria.msggo.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EpisodeItemDao {

    /**
     * REPLACE makes an item with an existing primary key overwrite the stored row, so re-inserting
     * a refreshed list adds no duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(episodeItems: List<EpisodeItem>)

    /**
     * insertAll never removes rows, so episodes missing from a newer list stay until this runs.
     */
    @Query("DELETE FROM episode")
    fun deleteAllEpisodeItems()

    /**
     * DISTINCT only merges rows identical in every column, and without ORDER BY the order of
     * results is unspecified.
     */
    @Query(
        """SELECT DISTINCT * FROM episode
            WHERE thematicId = '1'
                OR thematicId = '2'
                OR thematicId = '3'
                OR thematicId = '4'
                OR thematicId = '5'
                OR thematicId = '6'
                OR thematicId = '7'
                OR thematicId = '8'
                OR thematicId = '9'
                OR thematicId = '10'
                OR thematicId = '11'
                OR thematicId = '14'
                OR thematicId = '15'
                OR thematicId = '53'
                OR thematicId = '12'
        """
    )
    fun loadFeaturedEpisodeItems(): LiveData<List<EpisodeItem>>

    @Query(
        """SELECT DISTINCT * FROM episode
            WHERE thematicId = '1'
                OR thematicId = '2'
                OR thematicId = '3'
                OR thematicId = '4'
                OR thematicId = '5'
                OR thematicId = '7'
                OR thematicId = '8'
                OR thematicId = '9'
                OR thematicId = '10'
                OR thematicId = '11'
                OR thematicId = '14'
                OR thematicId = '15'
                OR thematicId = '53'
                OR thematicId = '12'
        """
    )
    /**
     * Same set as the featured query minus thematicId '6'.
     */
    fun loadMSGEpisodeItems(): LiveData<List<EpisodeItem>>

    @Query(
        """SELECT DISTINCT * FROM episode
            WHERE thematicId = '6'
        """
    )
    fun loadMSGPlusEpisodeItems(): LiveData<List<EpisodeItem>>

    /**
     * The parentheses make AND apply to the whole OR group; without them it would bind only to
     * thematicId '12'.
     */
    @Query(
        """SELECT DISTINCT * FROM episode
            WHERE (thematicId = '1'
                OR thematicId = '2'
                OR thematicId = '3'
                OR thematicId = '4'
                OR thematicId = '5'
                OR thematicId = '6'
                OR thematicId = '7'
                OR thematicId = '8'
                OR thematicId = '9'
                OR thematicId = '10'
                OR thematicId = '11'
                OR thematicId = '14'
                OR thematicId = '15'
                OR thematicId = '53'
                OR thematicId = '12')
            AND title like :filter
        """
    )
    /**
     * The filter is used as the full LIKE pattern, so callers supply the wildcards: "%foo%"
     * matches any title containing foo, ignoring ASCII case.
     */
    fun loadFeaturedEpisodeItemsByTeamName(filter: String): LiveData<List<EpisodeItem>>
}
