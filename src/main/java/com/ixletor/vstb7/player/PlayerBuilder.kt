package com.ixletor.vstb7.player

import android.app.Application
import android.content.Context
import android.media.MediaMetadata
import android.view.Surface
import android.view.View

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.audioplayer.AudioPlayerProperties
import com.ixletor.vstb7.player.internal.CorePlayer
import com.ixletor.vstb7.player.internal.defaultCorePlayerLogger
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.preview.ThumbnailPreviewConfig

/**
 * Setters return this builder through apply so calls can be chained. The state stays mutable, and
 * every build call creates a new CorePlayer from whatever is set at that moment.
 */
open class PlayerBuilder {
    /**
     * Stays true unless enableSecurityChecks is called, which makes it false. No setter turns it
     * back on.
     */
    private var allowPlaybackOnInsecureDevice: Boolean = true
    private var audioPlayerProperties: AudioPlayerProperties? = null
    private var customHeaders: Map<String, String>? = null
    /**
     * A blank value here makes build use mediaURL as the download ID.
     */
    private var downloadID: String = ""
    private var drmLicenseURL: String? = null
    private var drmScheme: DRMScheme = DRMScheme.WIDEVINE
    private var logger: Logger = defaultCorePlayerLogger
    private var maxConcurrentThumbnailDownloads: Int? = null
    private var mediaMetadata: MediaMetadata? = null
    /**
     * Nothing checks that this is set before build, so an unset builder passes an empty URL to
     * CorePlayer.
     */
    private var mediaURL: String = ""
    private var mediaType: MediaType = MediaType.DASH
    /**
     * Calling networkStack() with no argument resets this to BUILT_IN rather than keeping an
     * earlier choice.
     */
    private var networkStack: NetworkStack = NetworkStack.BUILT_IN
    private var playbackProperties: PlaybackProperties = PlaybackProperties()
    private var preferredAudioMimeTypes: Array<String>? = null
    private var preferredVideoMimeTypes: Array<String>? = null
    /**
     * The surface and the view can both be set. The builder passes both to CorePlayer and does not
     * require either one.
     */
    private var renderingSurface: Surface? = null
    private var renderingView: View? = null
    private var repeatPlaybackOnStreamEnd: Boolean = false
    private var seekPreference: SeekPreference? = null
    private var thumbnailPreviewConfig: ThumbnailPreviewConfig? = null
    private var thumbnailPreviewEndpointUrl: String? = null
    private var userAgent: String? = null

    /**
     * An empty list means no extra security policies are passed on.
     */
    private var additionalSecurityPolicy: List<Int> = emptyList()

    /**
     * This is open so subclasses can build a different Player. The context is typed Any but must
     * be an Application.
     */
    open fun build(
        platformContext: Any
    ): Player {
        // Throws IllegalStateException for any other Context, such as an Activity, before anything
        // is built.
        check(platformContext is Application)
        // Falls back to the media URL when no download ID was configured
        val resolveDownloadId = downloadID.takeUnless { it.isBlank() } ?: this.mediaURL

        return CorePlayer(
            playbackLooper = PlayerGlobalResources.playbackLooper,
            contentURL = mediaURL,
            mediaType = mediaType,
            licenseURL = drmLicenseURL,
            drmScheme = drmScheme,
            downloadID = resolveDownloadId,
            appContext = platformContext as Context,
            playerLogger = this.logger,
            userAgent = this.userAgent,
            playbackProperties = playbackProperties,
            thumbnailPreviewURL = thumbnailPreviewEndpointUrl,
            maxConcurrentThumbnailDownloads = maxConcurrentThumbnailDownloads,
            thumbnailPreviewConfig = thumbnailPreviewConfig,
            allowPlaybackOnInsecureDevice = allowPlaybackOnInsecureDevice,
            additionalSecurityPolicy = additionalSecurityPolicy,
            repeatPlaybackOnStreamEnd = repeatPlaybackOnStreamEnd,
            networkStack = networkStack,
            mediaMetadata = mediaMetadata,
            preferredAudioMimeTypes = preferredAudioMimeTypes,
            preferredVideoMimeTypes = preferredVideoMimeTypes,
            seekPreference = seekPreference,
            renderingView = renderingView,
            renderingSurface = renderingSurface,
            customHeaders = customHeaders,
            audioPlayerProperties = audioPlayerProperties
        )
    }

    /** The download ID used for offline playback */
    fun downloadID(id: String) = apply { this.downloadID = id }

    /** The url used for DRM license fetching */
    fun drmLicenseURL(url: String) = apply { this.drmLicenseURL = url }

    /** Selected [DRMScheme] of the current playback */
    fun drmScheme(scheme: DRMScheme) = apply { this.drmScheme = scheme }

    /**
     * Configures additional optional security checks at the player initialization time
     *
     * [policies] A list of security policies to configure additional security policies
     */
    fun enableSecurityChecks(policies: List<Int>? = null) = apply {
        // Every call disables playback on insecure devices, even when policies is null.
        this.allowPlaybackOnInsecureDevice = false
        // A null policies argument keeps the previously set list, so a later call cannot clear it
        // this way.
        policies?.let { this.additionalSecurityPolicy = it }
    }

    /** The logger target to use within the internal components */
    fun logger(logger: Logger) = apply { this.logger = logger }

    /** Scoped for underlying platform capable of playing back media with metadata displayed during playback */
    fun mediaMetadata(mediaMetadata: MediaMetadata) = apply { this.mediaMetadata = mediaMetadata }

    /** Configures the [MediaType] of the main playback media url */
    fun mediaType(type: MediaType) = apply { this.mediaType = type }

    /** Acts as a proxy to configure the main playback media url */
    fun mediaURL(url: String) = apply { this.mediaURL = url }

    /** Optionally configure to switch between built-in vs external network pipeline for media downloads */
    fun networkStack(networkStack: NetworkStack = NetworkStack.BUILT_IN) = apply { this.networkStack = networkStack }

    /** Raw playback related configuration. Consult documentations of [PlaybackProperties] for more details */
    fun playbackProperties(properties: PlaybackProperties) = apply { this.playbackProperties = properties }

    /** Priorities based MIME tags used to fetch initial preloading of playback tracks */
    fun preferredAudioMimeTypes(preferredAudioMimeTypes: Array<String>) = apply {
        // The array is stored by reference, so caller changes made before build are passed on.
        this.preferredAudioMimeTypes = preferredAudioMimeTypes
    }

    /** Priorities based MIME tags used to fetch initial preloading of playback tracks */
    fun preferredVideoMimeTypes(preferredVideoMimeTypes: Array<String>) = apply {
        this.preferredVideoMimeTypes = preferredVideoMimeTypes
    }

    /** Auto repeats playback from start when current stream finishes */
    fun repeatPlaybackOnStreamEnd(repeatPlayback: Boolean) = apply {
        this.repeatPlaybackOnStreamEnd = repeatPlayback
    }

    /** (Optional) Configure desired seek preference */
    fun seekPreference(seekPreference: SeekPreference) = apply { this.seekPreference = seekPreference }

    /** Custom configuration for audio only playback */
    fun setAudioPlayback(audioPlayerProperties: AudioPlayerProperties?) = apply {
        // Passing null clears any earlier audio-only configuration.
        this.audioPlayerProperties = audioPlayerProperties
    }

    /** Custom HTTP headers to be added via media URL fetch request */
    fun setCustomHeaders(customHeaders: Map<String, String>?) = apply { this.customHeaders = customHeaders }

    /** Actual rendering surface for underlying video playback */
    fun setRenderingSurface(surface: Surface) = apply { this.renderingSurface = surface }

    /** Actual rendering view for underlying video playback */
    fun setRenderingView(view: View) = apply { this.renderingView = view }

    /** Configures thumbnails based playlist properties */
    fun thumbnailPreviewProperties(
        thumbnailPreviewEndpointUrl: String,
        maxConcurrentThumbnailDownloads: Int? = null,
        thumbnailPreviewConfig: ThumbnailPreviewConfig? = null
    ) = apply {
        // All three values are overwritten on each call, so omitted optional arguments reset
        // earlier values to null.
        this.thumbnailPreviewEndpointUrl = thumbnailPreviewEndpointUrl
        this.maxConcurrentThumbnailDownloads = maxConcurrentThumbnailDownloads
        this.thumbnailPreviewConfig = thumbnailPreviewConfig
    }

    /** User agent used for outgoing media fetch requests */
    fun userAgent(agent: String) = apply { this.userAgent = agent }
}
