/*
 * Holds the video, show, team, viewer and playback fields named for Mixpanel analytics, including
 * casting and picture-in-picture state and two local timestamps. The type sets no defaults, so
 * every field must be passed, while nullable fields may be given null.
 */
package com.pelveria.msggo.ui.video.player.model

data class MixpanelAnalytic(
    val videoType: String,
    val episodeType: String?,
    val itemCategory: String?,
    val itemTitle: String?,
    val itemSubtitle: String?,
    val showId: Int,
    val externalId: String,
    val verticalId: String,
    val sport: String?,
    val awayTeamName: String?,
    val homeTeamName: String?,
    val primaryTeamName: String?,
    val startTimeUtc: String?,
    val isCastingConnected: Boolean,
    val adobeId: String,
    val mvpdName: String,
    val uuid: String,
    val videoDetailsId: String,
    val localTimestamp: Long,
    val localTimestampDate: String,
    val league: String?,
    val zone: String,
    val isPictureInPicture: Boolean
)
