package com.pelveria.msggo.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a team object
 */
@Entity(tableName = "team")
data class Team(
    @SerializedName("id") @PrimaryKey val teamId: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("league") val league: String?,
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("highlight_color") val highlightColor: String?,
    @SerializedName("notifications_enabled") val notificationsEnabled: Boolean?
) {

    /**
     * Formats the logo id string from the team name and league
     */
    fun getLogoString(): String = "${sanitizeName(name)}_${sanitizeName(league)}_Team_Logo"

    /**
     * Turns hyphens and spaces into underscores. A null name or league is printed as "null", e.g.
     * "Red Sox" and "MLB" give "Red_Sox_MLB_Team_Logo".
     */
    private fun sanitizeName(logoId: String?): String? = logoId?.replace("-", "_")?.replace(" ", "_")
}
