/*
 * Exposes an ExoPlayer playlist through MediaPlaylistControllable by forwarding each call to the
 * player held by an ExoPlayerAdapter, converting between MediaPlaylistItem and MediaItem in both
 * directions. Until setPlayerContext supplies that adapter, every operation does nothing and every
 * query returns a fallback. setPlayerContext also loads the items given at construction, first
 * creating an IMA ad adapter when any of them carries ads, so conversion can build missing ad tag
 * URLs. Player media item transitions come back through handleMediaItemTransition and are
 * re-emitted to the adapter's listener as auxiliary events with a mapped trigger.
 */
package com.ixletor.vstb7.player.internal.exo.playlist

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.ixletor.vstb7.player.DEFAULT_RANDOM_SEED
import com.ixletor.vstb7.player.INDEX_UNSET
import com.ixletor.vstb7.player.MediaPlaylistControllable
import com.ixletor.vstb7.player.MediaPlaylistItem
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.TRANSITION_TRIGGER_AUTO
import com.ixletor.vstb7.player.TRANSITION_TRIGGER_PLAYLIST_CHANGED
import com.ixletor.vstb7.player.TRANSITION_TRIGGER_REPEAT
import com.ixletor.vstb7.player.TRANSITION_TRIGGER_SEEK
import com.ixletor.vstb7.player.MediaPlaylistItemTransitionInfo
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter
import com.ixletor.vstb7.player.internal.exo.ima.ExoPlayerIMAAdapter
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import java.util.UUID
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.ShuffleOrder

/**
 * Items passed here only reach the player once setPlayerContext runs; constructing the object
 * alone queues nothing.
 */
internal class ExoPlayerMediaPlaylistAdapter(
    val mediaPlaylistItems: List<MediaPlaylistItem>? = null
) : MediaPlaylistControllable {

    /**
     * Null until setPlayerContext; because every player call goes through safe calls, anything
     * invoked earlier is silently dropped.
     */
    private var exoPlayerAdapter: ExoPlayerAdapter? = null
    /**
     * Assigned only in enableIMAAdsHandling, and read by toExoMediaItem to build ad tag URLs for
     * items that lack one.
     */
    private var exoPlayerIMAAdapter: ExoPlayerIMAAdapter? = null

    override fun addMediaPlaylistItem(mediaPlaylistItem: MediaPlaylistItem) {
        exoPlayerAdapter?.exoPlayer?.addMediaItem(mediaPlaylistItem.toExoMediaItem())
    }

    override fun addMediaPlaylistItems(mediaPlaylistItems: List<MediaPlaylistItem>) {
        exoPlayerAdapter?.exoPlayer?.addMediaItems(mediaPlaylistItems.toExoMediaItems())
    }

    override fun addMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        exoPlayerAdapter?.exoPlayer?.addMediaItem(index, mediaPlaylistItem.toExoMediaItem())
    }

    override fun addMediaPlaylistItems(index: Int, mediaPlaylistItems: List<MediaPlaylistItem>) {
        exoPlayerAdapter?.exoPlayer?.addMediaItems(index, mediaPlaylistItems.toExoMediaItems())
    }

    override fun clearMediaPlaylist() {
        exoPlayerAdapter?.exoPlayer?.clearMediaItems()
    }

    override val currentMediaPlaylistItem: MediaPlaylistItem?
        get() = exoPlayerAdapter?.exoPlayer?.currentMediaItem?.toMediaPlaylistItem()

    override val currentMediaPlaylistItemIndex: Int
        get() = exoPlayerAdapter?.exoPlayer?.currentMediaItemIndex ?: INDEX_UNSET

    override fun getMediaPlaylistItemAt(index: Int): MediaPlaylistItem? {
        return exoPlayerAdapter?.exoPlayer?.getMediaItemAt(index)?.toMediaPlaylistItem()
    }

    /**
     * Falls back to -1 rather than INDEX_UNSET when no player is attached, so it cannot be
     * confused with an empty playlist's count of 0.
     */
    override val mediaPlaylistItemCount: Int
        get() = exoPlayerAdapter?.exoPlayer?.mediaItemCount ?: -1

    override val nextMediaPlaylistItemIndex: Int
        get() = exoPlayerAdapter?.exoPlayer?.nextMediaItemIndex ?: INDEX_UNSET

    override val previousMediaPlaylistItemIndex: Int
        get() = exoPlayerAdapter?.exoPlayer?.previousMediaItemIndex ?: INDEX_UNSET

    override fun hasNextMediaPlaylistItem(): Boolean {
        return exoPlayerAdapter?.exoPlayer?.hasNextMediaItem() ?: false
    }

    override fun hasPreviousMediaPlaylistItem(): Boolean {
        return exoPlayerAdapter?.exoPlayer?.hasPreviousMediaItem() ?: false
    }

    override fun moveMediaPlaylistItem(currentIndex: Int, newIndex: Int) {
        exoPlayerAdapter?.exoPlayer?.moveMediaItem(currentIndex, newIndex)
    }

    override fun removeMediaPlaylistItem(index: Int) {
        exoPlayerAdapter?.exoPlayer?.removeMediaItem(index)
    }

    override fun removeMediaPlaylistItems(fromIndex: Int, toIndex: Int) {
        exoPlayerAdapter?.exoPlayer?.removeMediaItems(fromIndex, toIndex)
    }

    override fun replaceMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        exoPlayerAdapter?.exoPlayer?.replaceMediaItem(index, mediaPlaylistItem.toExoMediaItem())
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        exoPlayerAdapter?.exoPlayer?.seekTo(mediaItemIndex, positionMs)
    }

    override fun seekToNextMediaPlaylistItem() {
        exoPlayerAdapter?.exoPlayer?.seekToNextMediaItem()
    }

    override fun seekToPreviousMediaPlaylistItem() {
        exoPlayerAdapter?.exoPlayer?.seekToPreviousMediaItem()
    }

    /**
     * enableRepeatMode=true with repeatTimeline=true repeats the whole playlist, true with false
     * repeats the current item only, and false turns repeat off whatever repeatTimeline is.
     */
    override fun setRepeatMode(enableRepeatMode: Boolean, repeatTimeline: Boolean) {
        if (enableRepeatMode) {
            if (repeatTimeline) {
                exoPlayerAdapter?.exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            } else {
                exoPlayerAdapter?.exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
            }
        } else {
            exoPlayerAdapter?.exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        }
    }

    override fun setShuffleMode(
        enableShuffleMode: Boolean,
        shuffledIndices: IntArray?,
        randomSeed: Long?
    ) {
        if (enableShuffleMode) {
            exoPlayerAdapter?.exoPlayer?.shuffleModeEnabled = true
            // With null indices the player keeps its existing shuffle order; the seed falls back
            // to DEFAULT_RANDOM_SEED when not given.
            if (shuffledIndices != null) {
                // A shuffle order built from the given indices and seed
                exoPlayerAdapter?.exoPlayer?.setShuffleOrder(ShuffleOrder.DefaultShuffleOrder(shuffledIndices, randomSeed ?: DEFAULT_RANDOM_SEED))
            }
        } else {
            exoPlayerAdapter?.exoPlayer?.shuffleModeEnabled = false
        }
    }

    /**
     * A null media item produces no event, so listeners hear only about transitions to an actual
     * item.
     */
    internal fun handleMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        mediaItem?.let {
            exoPlayerAdapter?.listener?.onAuxiliaryEvent(
                PlayerAdapter.EV_AUX_MEDIA_PLAYLIST_ITEM_TRANSITION,
                MediaPlaylistItemTransitionInfo(
                    mediaPlaylistItem = it.toMediaPlaylistItem(),
                    transitionTrigger = getMediaPlaylistItemTransitionTrigger(exoReason = reason)
                )
            )
        }
    }

    /**
     * The adapter must be stored before addMediaPlaylistItems runs, since that call reaches the
     * player through it; a null constructor list leaves the playlist untouched.
     */
    internal suspend fun setPlayerContext(exoPlayerAdapter: ExoPlayerAdapter) {
        this.exoPlayerAdapter = exoPlayerAdapter

        mediaPlaylistItems?.let { theMediaPlaylistItems ->
            val imaMediaPlaylistItems: MutableList<MediaPlaylistItem> = mutableListOf()

            for (mediaPlaylistItem in theMediaPlaylistItems) {
                if (mediaPlaylistItem.adsConfiguration != null) {
                    imaMediaPlaylistItems.add(mediaPlaylistItem)
                }
            }

            // The IMA adapter is created before the items are added so that toExoMediaItem can use
            // it for items whose ad request has no tag URL.
            if (imaMediaPlaylistItems.isNotEmpty()) {
                enableIMAAdsHandling(exoPlayerAdapter = exoPlayerAdapter, imaMediaPlaylistItems = imaMediaPlaylistItems)
            }

            addMediaPlaylistItems(theMediaPlaylistItems)
        }
    }

    /**
     * Gathers ad requests in playlist order, skipping items without one; for example items A
     * (ads), B (none), C (ads) give [A's request, C's request]. Each call replaces any earlier IMA
     * adapter.
     */
    private suspend fun enableIMAAdsHandling(exoPlayerAdapter: ExoPlayerAdapter, imaMediaPlaylistItems: List<MediaPlaylistItem>) {
        val imaPlaylistAdsContext: MutableList<MediaPlaylistItem.AdsConfiguration.AdRequest> = mutableListOf()

        for (imaMediaPlaylistItem in imaMediaPlaylistItems) {
            imaMediaPlaylistItem.adsConfiguration?.adRequest?.let {
                imaPlaylistAdsContext.add(it)
            }
        }

        exoPlayerIMAAdapter = ExoPlayerIMAAdapter(exoPlayerAdapter = exoPlayerAdapter).apply {
            setPlaylistAdsContext(adRequests = imaPlaylistAdsContext)
        }
    }

    // Maps the player's media item transition reason to the playlist transition trigger
    private fun getMediaPlaylistItemTransitionTrigger(exoReason: Int): Int {
        // Reasons with no explicit case, including the player's automatic transition, all map to
        // TRANSITION_TRIGGER_AUTO.
        return when (exoReason) {
            Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT -> TRANSITION_TRIGGER_REPEAT
            Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> TRANSITION_TRIGGER_SEEK
            Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> TRANSITION_TRIGGER_PLAYLIST_CHANGED
            else -> TRANSITION_TRIGGER_AUTO
        }
    }

    /**
     * Rebuilds a playlist item from the player's local configuration; ads come back with only a
     * tag URL, so any other ad request fields are not restored.
     */
    private fun MediaItem.toMediaPlaylistItem(): MediaPlaylistItem {
        val mediaPlaylistItemBuilder = MediaPlaylistItem.Builder(
            MediaPlaylistItem.BaseConfiguration(
                contentURL = this.localConfiguration?.uri.toString(),
                mediaType = getMediaType(exoMimeType = this.localConfiguration?.mimeType)
            )
        )

        // DRM settings are rebuilt only when a license URI is present; a DRM configuration without
        // one yields an item with no DRM.
        this.localConfiguration?.drmConfiguration?.let {
            it.licenseUri?.let { licenseUri ->
                mediaPlaylistItemBuilder.drmConfiguration(
                    MediaPlaylistItem.DRMConfiguration(
                        drmScheme = getDRMScheme(exoUUID = it.scheme),
                        licenseURL = licenseUri.toString(),
                        licenseHeaders = it.licenseRequestHeaders
                    )
                )
            }
        }

        this.localConfiguration?.adsConfiguration?.let {
            mediaPlaylistItemBuilder.adsConfiguration(
                MediaPlaylistItem.AdsConfiguration(
                    adRequest = MediaPlaylistItem.AdsConfiguration.AdRequest(
                        adTagUrl = it.adTagUri.toString()
                    )
                )
            )
        }

        return mediaPlaylistItemBuilder.build()
    }

    /**
     * Any UUID other than the three known schemes maps to WIDEVINE.
     */
    private fun getDRMScheme(exoUUID: UUID): DRMScheme {
        return when (exoUUID) {
            C.WIDEVINE_UUID -> DRMScheme.WIDEVINE
            C.PLAYREADY_UUID -> DRMScheme.PLAYREADY
            C.CLEARKEY_UUID -> DRMScheme.CLEARKEY
            else -> DRMScheme.WIDEVINE
        }
    }

    /**
     * Matching is exact and case-sensitive; a null or unlisted MIME type gives OTHER, which
     * getExoMimeType turns back into null, so OTHER survives a round trip.
     */
    private fun getMediaType(exoMimeType: String?): MediaType {
        return when (exoMimeType) {
            "application/dash+xml" -> MediaType.DASH
            "application/x-mpegURL" -> MediaType.HLS
            "application/vnd.ms-sstr+xml" -> MediaType.SMOOTH_STREAMING
            else -> MediaType.OTHER
        }
    }

    /**
     * Inverse of getDRMScheme; any scheme other than the three listed maps to the Widevine UUID.
     */
    private fun getExoUUID(drmScheme: DRMScheme): UUID {
        return when (drmScheme) {
            DRMScheme.WIDEVINE -> C.WIDEVINE_UUID
            DRMScheme.PLAYREADY -> C.PLAYREADY_UUID
            DRMScheme.CLEARKEY -> C.CLEARKEY_UUID
            else -> C.WIDEVINE_UUID
        }
    }

    /**
     * Converts in order, so item i of the result corresponds to item i of the receiver, which
     * index-based inserts rely on.
     */
    private fun List<MediaPlaylistItem>.toExoMediaItems(): List<MediaItem> {
        val exoMediaPlaylistItems: MutableList<MediaItem> = mutableListOf()

        for (mediaItem in this) {
            exoMediaPlaylistItems.add(mediaItem.toExoMediaItem())
        }

        return exoMediaPlaylistItems
    }

    /**
     * A null result leaves the MIME type unset, so the player works out the format from the URI
     * itself.
     */
    private fun getExoMimeType(mediaType: MediaType): String? {
        return when (mediaType) {
            MediaType.DASH -> "application/dash+xml"
            MediaType.HLS -> "application/x-mpegURL"
            MediaType.SMOOTH_STREAMING -> "application/vnd.ms-sstr+xml"
            else -> null
        }
    }

    /**
     * Builds the player item from the content URL and MIME type, then adds DRM and ads when
     * configured.
     */
    private fun MediaPlaylistItem.toExoMediaItem(): MediaItem {
        val mediaItem = MediaItem.Builder()
        mediaItem.setUri(Uri.parse(this.baseConfiguration.contentURL))
        mediaItem.setMimeType(getExoMimeType(mediaType = this.baseConfiguration.mediaType))

        this.drmConfiguration?.let {
            // Multi-session is always enabled, and missing license headers become an empty map
            // rather than null.
            mediaItem.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(getExoUUID(drmScheme = it.drmScheme))
                    .setLicenseUri(it.licenseURL)
                    .setMultiSession(true)
                    .setLicenseRequestHeaders(it.licenseHeaders ?: mapOf())
                    .build()
            )
        }

        this.adsConfiguration?.let {
            // An explicit tag URL takes precedence; only when it is absent is the IMA adapter
            // asked to build one.
            val adTagUrl = it.adRequest.adTagUrl
            if (adTagUrl != null) {
                mediaItem.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl)).build())
            } else {
                // Null when no IMA adapter exists, for instance when no item had ads at
                // setPlayerContext; the item is then added without any ads configuration.
                val adTagURL = exoPlayerIMAAdapter?.maybeBuildAdTagURL(adRequest = it.adRequest)

                if (adTagURL != null) {
                    mediaItem.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(adTagURL)).build())
                }
            }
        }

        return mediaItem.build()
    }
}
