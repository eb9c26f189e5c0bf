/*
 * Builds the key-value maps that ConvivaEngine sends as Conviva content info. getSourceInfo
 * describes a media source when playback is requested or its metadata changes. getAssetInfo
 * describes the resolved asset with its stream URL, live flag and content-type label. Source
 * fields fall back to "NA" or an empty string when data is missing, and both maps pass through
 * filterNotNullValues before they are returned.
 */
package rgh.conviva

import app.account.AccountService2
import app.analytics3.DeviceType2
import app.content.PlaybackType as ContentType
import rgh.maps.filterNotNullValues
import app.playback.state.Asset
import app.playback.state.LivePlaybackMode
import app.playback.state.MediaSource
import app.playback.state.PlaybackType
import app.playback.state.title

class ConvivaMetadataBuilder(private val platform: DeviceType2, private val accountService: AccountService2) {

    /**
     * Channels use the plain id. Airings prefer a non-blank gameId and other types a non-blank
     * externalId, each falling back to id, and a null id ends up as an empty string. For example,
     * an airing with gameId "" and id "42" resolves to "42".
     */
    private fun MediaSource.resolveContentId(): String {
        val type: ContentType? = analyticMetadata.contentType
        return when {
            type == ContentType.ChannelType -> analyticMetadata.id
            type == ContentType.AiringType -> analyticMetadata.gameId.takeIf { it?.isNotBlank() == true }
                ?: analyticMetadata.id
            else -> analyticMetadata.externalId.takeIf { it?.isNotBlank() == true } ?: analyticMetadata.id
        }.orEmpty()
    }

    private fun Asset.resolveContentType(): String {
        val type: ContentType = contentType
        return when {
            type == ContentType.AiringType || type == ContentType.ChannelType -> AnalyticsContentType.LIVE_LINEAR
            // Live events map by playback mode, with no mode meaning VOD: LIVE gives "Live",
            // RESTART gives "DVR" and CATCHUP gives "Catchup".
            type == ContentType.LiveEventType -> when (livePlaybackMode) {
                null -> AnalyticsContentType.VOD
                LivePlaybackMode.LIVE -> AnalyticsContentType.LIVE
                LivePlaybackMode.RESTART -> AnalyticsContentType.DVR
                LivePlaybackMode.CATCHUP -> AnalyticsContentType.CATCHUP
            }
            else -> AnalyticsContentType.VOD
        }.label
    }

    private fun getAccountDisplayName(): String? = accountService.getCurrentSubscription()?.mvpdName

    private fun getViewerId(): String = accountService.getDisplayName().orEmpty()

    /**
     * A live event counts as live for any playback mode, so a RESTART asset reports isLive true
     * while its content type is "DVR".
     */
    private fun Asset.isLivePlayback(): Boolean = when (contentType) {
        is ContentType.LiveEventType -> livePlaybackMode != null
        else -> playbackType == PlaybackType.LIVE
    }

    private fun Asset.buildAssetInfo(): Map<String, Any> {
        val assetInfo: Map<String, Any?> = mapOf(
            "Conviva.streamUrl" to mediaUrl,
            "Conviva.isLive" to isLivePlayback(),
            "c3.cm.contentType" to resolveContentType()
        )
        return assetInfo.filterNotNullValues()
    }

    private fun MediaSource.buildSourceInfo(): Map<String, Any?> {
        // With content id "42" and title "Final", the asset name is "[42] Final". Genres ["Drama",
        // "Comedy"] give genre "Drama" and genreList "Drama, Comedy". A null or empty list gives
        // "NA" for both keys, and a blank first entry gives "NA" for genre.
        val sourceInfo: Map<String, Any?> = mapOf(
            "Conviva.assetName" to "[${resolveContentId()}] ${metadata.title()}",
            "Conviva.playerName" to platform.value,
            "Conviva.viewerId" to getViewerId(),
            "c3.cm.id" to id,
            "c3.cm.categoryType" to analyticMetadata.category,
            "c3.cm.channel" to analyticMetadata.networkName,
            "c3.cm.affiliate" to (getAccountDisplayName().takeIf { it?.isNotBlank() == true } ?: "NA"),
            "c3.cm.name" to "QP",
            "c3.cm.showTitle" to analyticMetadata.videoTitle,
            "c3.cm.seriesName" to null,
            "c3.cm.seasonNumber" to null,
            "c3.cm.episodeNumber" to analyticMetadata.episodeNumber,
            "c3.cm.genre" to (analyticMetadata.genres?.firstOrNull()?.takeIf { it.isNotBlank() } ?: "NA"),
            "c3.cm.genreList" to (
                analyticMetadata.genres?.joinToString()?.takeIf { it.isNotBlank() } ?: "NA"
                )
        )
        return sourceInfo.filterNotNullValues()
    }

    fun getAssetInfo(asset: Asset): Map<String, Any> {
        return asset.buildAssetInfo()
    }

    fun getSourceInfo(source: MediaSource): Map<String, Any?> {
        return source.buildSourceInfo()
    }

    private enum class AnalyticsContentType(val label: String) {
        LIVE("Live"),
        LIVE_LINEAR("Live-Linear"),
        DVR("DVR"),
        CATCHUP("Catchup"),
        VOD("VOD")
    }

}
