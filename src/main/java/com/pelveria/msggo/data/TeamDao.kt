package com.pelveria.msggo.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Provides functionality for adding and retrieving teams from the database
 */
@Dao
interface TeamDao {

    /**
     * Retrieves all team records
     */
    @Query("select * from team")
    fun getTeams(): LiveData<List<Team>>

    /**
     * Inserts a list of Team entities into the database
     * @param teams List of Team entities to be added to the database
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(teams: List<Team>)

}
