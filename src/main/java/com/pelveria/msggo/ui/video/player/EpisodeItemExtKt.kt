/*
 * Maps an EpisodeItem to a player source and a Mixpanel analytics record. A resource type of
 * "channel" switches the title, external id and video type to live-channel values.
 */
@file:JvmName("EpisodeItemExtKt")

package com.pelveria.msggo.ui.video.player

import com.bitmovin.player.api.source.SourceConfig
import com.cloudinary.android.MediaManager
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.ui.video.player.model.MixpanelAnalytic
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

fun EpisodeItem.toSourceItem(videoUrl: URL): SourceConfig = SourceConfig.fromUrl(videoUrl.toString())
        .apply {
            // Channels show the network name, other items show their own title.
            title = if (isChannelResourceType()) network else itemTitle
            // Games get an empty description instead of the subtitle.
            description = if (isGame) "" else itemSubtitle
            posterSource = cloudinaryImageUrl
        }

fun EpisodeItem.toAnalytics(
    adobeId: String,
    mvpdName: String,
    verticalId: String,
    zone: String,
    isCastingConnected: Boolean,
    isPictureInPicture: Boolean
): MixpanelAnalytic {
    // One timestamp feeds both the millisecond field and the formatted time, so the two always
    // agree.
    val currentTimeInMillis = System.currentTimeMillis()

    // Every call creates a new random UUID, and the external id fills two argument slots.
    return MixpanelAnalytic(
        videoType,
        episodeType,
        itemCategory,
        itemTitle,
        itemSubtitle,
        showId,
        buildExternalId(zone),
        verticalId,
        sport,
        awayTeamName,
        homeTeamName,
        primaryTeamName,
        startTimeUtc,
        isCastingConnected,
        adobeId,
        mvpdName,
        UUID.randomUUID().toString(),
        buildExternalId(zone),
        currentTimeInMillis,
        SimpleDateFormat.getTimeInstance().format(Date(currentTimeInMillis)),
        league,
        zone,
        isPictureInPicture
    )
}

/**
 * Asks Cloudinary for the image URL with automatic quality and format, and rebuilds it on each
 * read.
 */
val EpisodeItem.cloudinaryImageUrl: String
    get() = MediaManager.get()
        .url()
        .transformation(MediaManager.get()
            .url()
            .transformation()
            .quality("auto")
            .fetchFormat("auto")
        )
        .generate(cloudinaryId)

fun EpisodeItem.isChannelResourceType(): Boolean{
    return resourceType == "channel"
}

fun EpisodeItem.buildExternalId(zone: String): String{
    // For zone "Z" and network "N", a channel gets "Z N"; other items fall back to an empty string
    // when externalId is null.
    return if (isChannelResourceType()) (zone + " ") + network else externalId.orEmpty()
}

val EpisodeItem.videoType: String
    get() = if (isChannelResourceType()) "Live" else "VOD"
