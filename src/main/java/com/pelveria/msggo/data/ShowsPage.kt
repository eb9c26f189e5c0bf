package com.pelveria.msggo.data

import com.google.gson.annotations.SerializedName

/**
 * Container for a list of episodes
 */
data class ShowsPage(@SerializedName("episodes") val episodes: List<EpisodeItem>)
