package com.pelveria.msggo.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Container for the schedule sections
 */
@Entity(tableName = "scheduleItem")
data class SchedulePage(
    @PrimaryKey var id: Long? = null,
    @SerializedName("schedule_slots") val scheduleSections: List<EpisodeItem>? = null
)
