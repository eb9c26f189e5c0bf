/*
 * Room access to the scheduleItem table, which holds SchedulePage rows.
 */
package com.pelveria.msggo.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ScheduleDao {
    @Query("select * from scheduleItem")
    fun load(): LiveData<SchedulePage>

    /**
     * A row whose id already exists is skipped, and Room then returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(schedule: SchedulePage): Long
}
