/*
 * Gson model of one team's watch page: the same team fields as Team, plus its page sections.
 */
package com.pelveria.msggo.data

import com.google.gson.annotations.SerializedName

/**
 * Only sections is declared non-null; every team field may be null.
 */
data class TeamWatchPage(
    @SerializedName("id") val teamId: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("league") val league: String?,
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("highlight_color") val highlightColor: String?,
    @SerializedName("notifications_enabled") val notificationsEnabled: Boolean?,
    @SerializedName("sections") val sections: List<WatchPage.PageSection>
)
