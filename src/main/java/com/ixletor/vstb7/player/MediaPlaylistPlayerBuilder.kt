/*
 * Collects playlist items and playback settings through chained setters, each returning this same
 * builder, and build turns them into a CorePlayer. Repeated calls to a single-value setter
 * overwrite the earlier value, while both item setters append. Only the first playlist item
 * supplies the URL, content ID, media type, license URL and DRM scheme passed separately to
 * CorePlayer, and the whole item list is passed alongside them.
 */
package com.ixletor.vstb7.player

import android.app.Application
import android.view.Surface
import android.view.View
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.internal.CorePlayer
import com.ixletor.vstb7.player.internal.defaultCorePlayerLogger
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.SeekPreference

open class MediaPlaylistPlayerBuilder {

    /**
     * Both item setters append to this list; build requires it to be non-empty and reads only its
     * first entry for the per-content values.
     */
    private val mediaPlaylistItems = mutableListOf<MediaPlaylistItem>()
    private var playbackProperties = PlaybackProperties()
    private var logger = defaultCorePlayerLogger
    private var userAgent: String? = null
    /**
     * Stays true unless enableSecurityChecks is called, and no setter turns it back to true.
     */
    private var allowPlaybackOnInsecureDevice = true
    /**
     * Stays empty unless enableSecurityChecks receives a non-null list.
     */
    private var additionalSecurityPolicy = listOf<Int>()
    /**
     * Calling networkStack() with no argument resets this to BUILT_IN.
     */
    private var networkStack = NetworkStack.BUILT_IN
    /**
     * This and the three fields below stay null unless set, and they are passed to CorePlayer as
     * they are.
     */
    private var seekPreference: SeekPreference? = null
    private var renderingView: View? = null
    private var renderingSurface: Surface? = null
    private var customHeaders: Map<String, String>? = null

    /**
     * Duplicates are kept, so an item added twice appears twice in the list.
     */
    fun mediaPlaylistItem(mediaPlaylistItem: MediaPlaylistItem): MediaPlaylistPlayerBuilder = apply {
        mediaPlaylistItems.add(mediaPlaylistItem)
    }

    /**
     * Adds after any items already added rather than replacing them, and an empty list adds
     * nothing.
     */
    fun mediaPlaylistItems(mediaPlaylistItems: List<MediaPlaylistItem>): MediaPlaylistPlayerBuilder = apply {
        this.mediaPlaylistItems.addAll(mediaPlaylistItems)
    }

    /**
     * Defines Playback Properties
     */
    fun playbackProperties(properties: PlaybackProperties): MediaPlaylistPlayerBuilder = apply {
        playbackProperties = properties
    }

    /**
     * Defines Logger
     */
    fun logger(logger: Logger): MediaPlaylistPlayerBuilder = apply {
        this.logger = logger
    }

    /**
     * Defines User Agent string
     */
    fun userAgent(agent: String): MediaPlaylistPlayerBuilder = apply {
        userAgent = agent
    }

    /**
     * Enables security checks before playback. A non-null list of policies replaces the additional security
     * policies; null keeps the current ones.
     */
    fun enableSecurityChecks(policies: List<Int>? = null): MediaPlaylistPlayerBuilder = apply {
        allowPlaybackOnInsecureDevice = false
        // For example, calling with listOf(1) and then with no argument leaves the policies as
        // [1].
        if (policies != null) {
            additionalSecurityPolicy = policies
        }
    }

    /**
     * Defines Network Stack. NetworkStack.BUILT_IN by default.
     */
    fun networkStack(networkStack: NetworkStack = NetworkStack.BUILT_IN): MediaPlaylistPlayerBuilder = apply {
        this.networkStack = networkStack
    }

    /**
     * Defines Seek Preference.
     */
    fun seekPreference(seekPreference: SeekPreference): MediaPlaylistPlayerBuilder = apply {
        this.seekPreference = seekPreference
    }

    /**
     * Defines a rendering view that will be used to display video.
     */
    fun renderingView(view: View): MediaPlaylistPlayerBuilder = apply {
        renderingView = view
    }

    /**
     * Defines the rendering surface to use for the Player
     */
    fun renderingSurface(surface: Surface): MediaPlaylistPlayerBuilder = apply {
        renderingSurface = surface
    }

    /**
     * Defines the custom headers
     **/
    fun customHeaders(customHeaders: Map<String, String>): MediaPlaylistPlayerBuilder = apply {
        this.customHeaders = customHeaders
    }

    open fun build(platformContext : Any): Player {
        // Throws IllegalStateException unless the context is an Application.
        check(platformContext is Application)
        // Throws IllegalStateException on an empty playlist before index 0 is read below.
        check(mediaPlaylistItems.isNotEmpty())
        val url = mediaPlaylistItems[0].baseConfiguration.contentURL
        // Falls back to the content URL when the first item has no download configuration or a
        // null downloadID.
        val contentId = mediaPlaylistItems[0].downloadConfiguration?.downloadID ?: url
        val mediaType = mediaPlaylistItems[0].baseConfiguration.mediaType
        val licenseURL = mediaPlaylistItems[0].drmConfiguration?.licenseURL
        // WIDEVINE is used when the first item has no DRM configuration or a null scheme, and in
        // the first case licenseURL is also null.
        val drmScheme = mediaPlaylistItems[0].drmConfiguration?.drmScheme ?: DRMScheme.WIDEVINE
        // The remaining CorePlayer parameters keep their defaults
        return CorePlayer(
            PlayerGlobalResources.playbackLooper,
            url,
            mediaType,
            licenseURL,
            drmScheme,
            contentId,
            mediaPlaylistItems,
            platformContext,
            logger,
            userAgent,
            playbackProperties,
            null,
            null,
            null,
            allowPlaybackOnInsecureDevice,
            additionalSecurityPolicy,
            false,
            networkStack,
            null,
            null,
            null,
            seekPreference,
            renderingView,
            renderingSurface,
            customHeaders
        )
    }
}
