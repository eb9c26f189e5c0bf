/*
 * Gson wrapper for the JSON object whose teams array holds Team entries.
 */
package com.pelveria.msggo.data

import com.google.gson.annotations.SerializedName

data class TeamsResponse(
    @SerializedName("teams") val teams: List<Team>
)
