package com.ixletor.vstb7.player.model

import android.support.v4.media.session.PlaybackStateCompat.ACTION_FAST_FORWARD
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PAUSE
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY_PAUSE
import android.support.v4.media.session.PlaybackStateCompat.ACTION_REWIND
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SEEK_TO
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SET_CAPTIONING_ENABLED
import android.support.v4.media.session.PlaybackStateCompat.ACTION_STOP

/** Time threshold value representing the distance from the live edge at which positions are considered relevant. */
const val DEFAULT_LIVE_EDGE_POSITION_THRESHOLD: Int = 20
/**
 * Time threshold value representing the distance from the current window buffered position
 * at which positions are considered relevant.
 */
const val DEFAULT_CURRENT_WINDOW_BUFFERED_POSITION_THRESHOLD: Int = 40
/** Time interval in MS between monitoring type of actions */
const val DEFAULT_MONITORING_TIME_INTERVAL_MS: Int = 10 * 1000 // 10s
/** Constant value to set values representing positions as invalid */
const val POSITION_UNSET: Int = -1
/** Constant value to set values representing lengths as invalid */
const val LENGTH_UNSET: Int = -1
/** Constant value to set values representing time instants as invalid */
const val TIME_UNSET: Long = -9223372036854775807L
/** The default value for Int-typed parameters. */
const val DEFAULT_INT_VAL: Int = 0
/** Default value to set Index values to invalid state */
const val INDEX_UNSET: Int = -1
/** Default value to set percentage values to invalid state */
const val PERCENTAGE_UNSET: Int = -1
/** Default value to set ratio values to invalid state */
const val RATIO_UNSET: Float = -1f
/** Unknown value representation for a [String] */
const val UNKNOWN: String = "UNKNOWN"
/** Unknown value representation for a [Double] */
const val UNKNOWN_DOUBLE_VAL: Double = -1.0
/** Unknown value representation for a [Long] */
const val UNKNOWN_LONG_VAL: Long = -1
/** Unknown value representation for a [Int] */
const val UNKNOWN_INT_VAL: Int = -1
/** Unknown value representation for a [Float] */
const val UNKNOWN_FLOAT_VAL: Float = -1f
/** The default value for string-typed parameters. */
const val EMPTY_TEXT: String = ""
/** The default value for long-typed parameters. */
const val DEFAULT_LONG_VAL: Long = 0L
/** This value is used to indicate a timestamp corresponding to the end of the source. */
const val TIME_END_OF_SOURCE: Long = Long.MIN_VALUE
/** Defines the default value for double parameters */
const val DEFAULT_DOUBLE_VAL: Double = 0.0
/** Defines the default value for boolean parameters */
const val DEFAULT_BOOL_VAL: Boolean = false


/**
 * Stores the configuration properties to be used by the player.
 * Use [Builder] to create the object.
 */
data class PlaybackProperties internal constructor(
        /**
         * The buffer size in milliseconds that needs to be satisfied for playback to start.
         */
        val preferredInitialBufferDurationMs: Int = DEFAULT_BUFFER_FOR_PLAYBACK_MS,

        /**
         * The minimum duration of media that the player will attempt to ensure is buffered at all times, in milliseconds.
         */
        val preferredMinBufferDurationMs: Int = DEFAULT_MIN_BUFFER_MS,

        /**
         * The maximum duration of media that the player will attempt to buffer, in milliseconds.
         */
        val preferredMaxBufferDurationMs: Int = DEFAULT_MAX_BUFFER_MS,

        /**
         * The timeout value that the player will use when establishing a connection to a segment distribution point/origin.
         */
        val preferredConnectTimeoutMs: Int = DEFAULT_CONNECT_TIMEOUT_MS,

        /**
         * The timeout value that the player will use when reading it.
         */
        val preferredReadTimeoutMs: Int = DEFAULT_READ_TIMEOUT_MS,

        /**
         * The minimum duration of data that must be buffered for playback to resume after a rebuffer, in milliseconds.
         * A rebuffer is defined to be caused by buffer depletion rather than a user action.
         */
        val preferredBufferDurationAfterRebufferMs: Int = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,

        /**
         * The minimum number of times that the player will attempt to retry when a HTTP or DNS error occurs.
         */
        val preferredMinLoadableRetryCount: Int = DEFAULT_MIN_LOADABLE_RETRY_COUNT,

        /**
         * Whether the player should immediately start playback as soon as it has been prepared/initialized.
         */
        val autoPlayOnLoad: Boolean = false,

        /**
         * The start play back time of the media given in milliseconds.
         * A negative value means playback will be resumed at the default live edge.
         */
        var initialStartTimeMs: Long = -1,

        /**
         * Enable periodic monitoring/reporting of the playback position of a live stream.
         */
        val monitorLiveStream: Boolean = false,

        /**
         * Additional properties related to [monitorLiveStream].
         * @see LiveStreamMonitorConfiguration
         */
        val liveStreamMonitorConfiguration: LiveStreamMonitorConfiguration
            = LiveStreamMonitorConfiguration(),

        /**
         * Whether Android [MediaCodec][android.media.MediaCodec] selected for playing the content should operate in asynchronous mode or not.
         */
        val asyncCodecProcessing: Boolean? = null,

        /**
         * Whether AV sync should be handled by video hardware on devices that support it.
         * Default value is false.
         */
        val tunnelingMode: Boolean = false,

        /**
         * Whether VFPO monitoring should be enabled or not.
         * Default value is 'false'
         */
        val monitorVFPO: Boolean = false,

        /**
         * The VFPO monitoring range (min & max values).
         * If this value is not set then the default value (15000, 40000) will be taken.
         */
        val vfpoMonitoringRange: IntRange = IntRange(DEFAULT_MIN_VFPO, DEFAULT_MAX_VFPO),

        /**
         * The allowed playback actions that can be advertised by this player's media session.
         */
        val mediaSessionPlaybackActions: Array<Long> = SUPPORTED_PLAYBACK_ACTIONS,

        /**
         * Value to be used for initial network bandwidth if not available from the player.
         */
        val preferredInitialNetworkBandwidth: Long? = null,

        /**
         * The [preferredMinDurationForQualityIncreaseMs] parameter determines the minimum duration of media data that
         * must be buffered before a higher quality media chunk is selected for download. Defined in milliseconds.
         *
         *
         * Larger values require more data to be buffered before higher quality track selection occurs.
         */
        val preferredMinDurationForQualityIncreaseMs: Int? = null,

        /**
         * Maximum duration of each track type's buffered data at which a lower quality media chunk may be selected
         * for download. Defined in milliseconds.
         *
         *
         *  The [preferredMaxDurationForQualityDecreaseMs] parameter determines the maximum duration of media
         * that can be buffered to require a lower quality media chunk to be selected for download.
         *
         *
         * Larger values require more data to be buffered before lower quality track selection is deemed necessary.
         */
        val preferredMaxDurationForQualityDecreaseMs: Int? = null,

        /**
         * Duration of each track type's buffered data needed to be retained when a discard is required, defined in milliseconds.
         *
         *
         * Larger values mean lower quality tracks will be discarded more aggressively to be replaced with higher quality tracks.
         * Smaller values mean smaller buffered durations will be kept.
         */
        val preferredMinDurationToRetainAfterDiscardMs: Int? = null,

        /**
         * Fraction of the available bandwidth that ExoPlayer should use, used to estimate the
         * available bandwidth.
         */
        val preferredBandwidthFraction: Float? = null,

        /**
         * Maximum number of times to retry a failed playback operation.
         */
        val preferredMaxPlaybackRecoveryRetryCount: Int = DEFAULT_MAX_PLAYBACK_RECOVERY_RETRY_COUNT,

        /**
         * Sets the target offset from the live edge to aim for when playing live streams. Value is in milliseconds.
         */
        val preferredTargetLiveOffsetMs: Long? = null,

        /**
         * Sets the minimum playback speed.
         */
        val preferredMinPlaybackSpeed: Float? = null,

        /**
         * Sets the maximum playback speed.
         */
        val preferredMaxPlaybackSpeed: Float? = null,

        /**
         * Sets the fraction of the target buffer that must be buffered in order to trigger an increase in
         * quality during playback.
         */
        val preferredBufferedFractionToLiveEdgeForQualityIncrease: Float? = null,

        /**
         * Sets the minimum position at which to start a live playback.
         */
        val preferredMinLiveStartPosition: Long? = null,

        /**
         * The seek forward increment, in milliseconds.
         */
        val preferredSeekForwardIncrementMs: Long? = DEFAULT_SEEK_FORWARD_INCREMENT_MS,

        /**
         * The seek back increment, in milliseconds.
         */
        val preferredSeekBackIncrementMs: Long? = DEFAULT_SEEK_BACK_INCREMENT_MS,

        /**
         * The buffer timeout, in milliseconds.
         */
        val preferredBufferTimeoutMs: Long? = null
) {

    // These overrides replace the ones the data class would generate, so every constructor
    // property has to be listed here, in hashCode and in toString. A new property left out of one
    // of them is silently ignored by that method.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class match rather than an `is` check. It makes the cast below always
        // succeed.
        if (javaClass != other?.javaClass) return false

        other as PlaybackProperties

        if (preferredInitialBufferDurationMs != other.preferredInitialBufferDurationMs) return false
        if (preferredMinBufferDurationMs != other.preferredMinBufferDurationMs) return false
        if (preferredMaxBufferDurationMs != other.preferredMaxBufferDurationMs) return false
        if (preferredConnectTimeoutMs != other.preferredConnectTimeoutMs) return false
        if (preferredReadTimeoutMs != other.preferredReadTimeoutMs) return false
        if (preferredBufferDurationAfterRebufferMs != other.preferredBufferDurationAfterRebufferMs) return false
        if (preferredMinLoadableRetryCount != other.preferredMinLoadableRetryCount) return false
        if (autoPlayOnLoad != other.autoPlayOnLoad) return false
        // initialStartTimeMs is the only var property. Changing it after an instance is used as a
        // map key or set element changes both equals and hashCode.
        if (initialStartTimeMs != other.initialStartTimeMs) return false
        if (monitorLiveStream != other.monitorLiveStream) return false
        if (liveStreamMonitorConfiguration != other.liveStreamMonitorConfiguration) return false
        if (asyncCodecProcessing != other.asyncCodecProcessing) return false
        if (tunnelingMode != other.tunnelingMode) return false
        if (monitorVFPO != other.monitorVFPO) return false
        if (vfpoMonitoringRange != other.vfpoMonitoringRange) return false
        // Arrays compare by reference with ==, so contentEquals is needed here. Without it, two
        // instances built with equal action lists would not be equal.
        if (!mediaSessionPlaybackActions.contentEquals(other.mediaSessionPlaybackActions)) return false
        if (preferredInitialNetworkBandwidth != other.preferredInitialNetworkBandwidth) return false
        if (preferredMinDurationForQualityIncreaseMs != other.preferredMinDurationForQualityIncreaseMs) return false
        if (preferredMaxDurationForQualityDecreaseMs != other.preferredMaxDurationForQualityDecreaseMs) return false
        if (preferredMinDurationToRetainAfterDiscardMs != other.preferredMinDurationToRetainAfterDiscardMs) return false
        if (preferredBandwidthFraction != other.preferredBandwidthFraction) return false
        if (preferredMaxPlaybackRecoveryRetryCount != other.preferredMaxPlaybackRecoveryRetryCount) return false
        if (preferredTargetLiveOffsetMs != other.preferredTargetLiveOffsetMs) return false
        if (preferredMinPlaybackSpeed != other.preferredMinPlaybackSpeed) return false
        if (preferredMaxPlaybackSpeed != other.preferredMaxPlaybackSpeed) return false
        if (preferredBufferedFractionToLiveEdgeForQualityIncrease != other.preferredBufferedFractionToLiveEdgeForQualityIncrease) return false
        if (preferredMinLiveStartPosition != other.preferredMinLiveStartPosition) return false
        if (preferredSeekForwardIncrementMs != other.preferredSeekForwardIncrementMs) return false
        if (preferredSeekBackIncrementMs != other.preferredSeekBackIncrementMs) return false
        if (preferredBufferTimeoutMs != other.preferredBufferTimeoutMs) return false

        return true
    }

    override fun hashCode(): Int {
        // This is the usual 31-multiplier fold. Int overflow wraps silently, which is harmless for
        // a hash.
        var result = preferredInitialBufferDurationMs
        result = 31 * result + preferredMinBufferDurationMs
        result = 31 * result + preferredMaxBufferDurationMs
        result = 31 * result + preferredConnectTimeoutMs
        result = 31 * result + preferredReadTimeoutMs
        result = 31 * result + preferredBufferDurationAfterRebufferMs
        result = 31 * result + preferredMinLoadableRetryCount
        result = 31 * result + autoPlayOnLoad.hashCode()
        // This hash moves whenever initialStartTimeMs is reassigned. See the note on the equals
        // check above.
        result = 31 * result + initialStartTimeMs.hashCode()
        result = 31 * result + monitorLiveStream.hashCode()
        result = 31 * result + liveStreamMonitorConfiguration.hashCode()
        // A null value hashes to 0, while false hashes to 1237 and true to 1231. Unset and
        // explicitly false therefore usually land in different buckets, matching equals, which
        // treats null and false as different.
        result = 31 * result + (asyncCodecProcessing?.hashCode() ?: 0)
        result = 31 * result + tunnelingMode.hashCode()
        result = 31 * result + monitorVFPO.hashCode()
        result = 31 * result + vfpoMonitoringRange.hashCode()
        // This uses contentHashCode to stay consistent with the contentEquals check in equals.
        // Equal action lists must give equal hashes.
        result = 31 * result + mediaSessionPlaybackActions.contentHashCode()
        result = 31 * result + (preferredInitialNetworkBandwidth?.hashCode() ?: 0)
        // Int fields need no hashCode call, because an Int's hash is its own value. A null value
        // contributes 0, the same as an explicit 0, and equals still tells those two cases apart.
        result = 31 * result + (preferredMinDurationForQualityIncreaseMs ?: 0)
        result = 31 * result + (preferredMaxDurationForQualityDecreaseMs ?: 0)
        result = 31 * result + (preferredMinDurationToRetainAfterDiscardMs ?: 0)
        result = 31 * result + (preferredBandwidthFraction?.hashCode() ?: 0)
        result = 31 * result + preferredMaxPlaybackRecoveryRetryCount
        result = 31 * result + (preferredTargetLiveOffsetMs?.hashCode() ?: 0)
        result = 31 * result + (preferredMinPlaybackSpeed?.hashCode() ?: 0)
        result = 31 * result + (preferredMaxPlaybackSpeed?.hashCode() ?: 0)
        result = 31 * result + (preferredBufferedFractionToLiveEdgeForQualityIncrease?.hashCode() ?: 0)
        result = 31 * result + (preferredMinLiveStartPosition?.hashCode() ?: 0)
        result = 31 * result + (preferredSeekForwardIncrementMs?.hashCode() ?: 0)
        result = 31 * result + (preferredSeekBackIncrementMs?.hashCode() ?: 0)
        result = 31 * result + (preferredBufferTimeoutMs?.hashCode() ?: 0)
        return result
    }

    // contentToString prints the action values themselves. Interpolating the array directly would
    // only print its type and identity hash.
    override fun toString(): String {
        return "PlaybackProperties(preferredInitialBufferDurationMs=$preferredInitialBufferDurationMs" +
                ", preferredMinBufferDurationMs=$preferredMinBufferDurationMs" +
                ", preferredMaxBufferDurationMs=$preferredMaxBufferDurationMs" +
                ", preferredConnectTimeoutMs=$preferredConnectTimeoutMs" +
                ", preferredReadTimeoutMs=$preferredReadTimeoutMs" +
                ", preferredBufferDurationAfterRebufferMs=$preferredBufferDurationAfterRebufferMs" +
                ", preferredMinLoadableRetryCount=$preferredMinLoadableRetryCount" +
                ", autoPlayOnLoad=$autoPlayOnLoad" +
                ", initialStartTimeMs=$initialStartTimeMs" +
                ", monitorLiveStream=$monitorLiveStream" +
                ", liveStreamMonitorConfiguration=$liveStreamMonitorConfiguration" +
                ", asyncCodecProcessing=$asyncCodecProcessing" +
                ", tunnelingMode=$tunnelingMode" +
                ", monitorVFPO=$monitorVFPO" +
                ", vfpoMonitoringRange=$vfpoMonitoringRange" +
                ", mediaSessionPlaybackActions=${mediaSessionPlaybackActions.contentToString()}" +
                ", preferredInitialNetworkBandwidth=$preferredInitialNetworkBandwidth" +
                ", preferredMinDurationForQualityIncreaseMs=$preferredMinDurationForQualityIncreaseMs" +
                ", preferredMaxDurationForQualityDecreaseMs=$preferredMaxDurationForQualityDecreaseMs" +
                ", preferredMinDurationToRetainAfterDiscardMs=$preferredMinDurationToRetainAfterDiscardMs" +
                ", preferredBandwidthFraction=$preferredBandwidthFraction" +
                " preferredMaxPlaybackRecoveryRetryCount=$preferredMaxPlaybackRecoveryRetryCount" +
                " preferredTargetLiveOffsetMs=$preferredTargetLiveOffsetMs" +
                " preferredMinPlaybackSpeed=$preferredMinPlaybackSpeed" +
                " preferredMaxPlaybackSpeed=$preferredMaxPlaybackSpeed" +
                " preferredBufferedFractionToLiveEdgeForQualityIncrease=$preferredBufferedFractionToLiveEdgeForQualityIncrease" +
                " preferredMinLiveStartPosition=$preferredMinLiveStartPosition" +
                " preferredSeekForwardIncrementMs=$preferredSeekForwardIncrementMs" +
                " preferredSeekBackIncrementMs=$preferredSeekBackIncrementMs" +
                " preferredBufferTimeoutMs=$preferredBufferTimeoutMs,)"
    }

    /**
     * Builds the [PlaybackProperties].
     */
    class Builder {
        /**
         * Each default here repeats the matching constructor default. Both read the companion
         * constants, so a change there applies to both paths.
         */
        private var preferredInitialBufferDurationMs: Int = DEFAULT_BUFFER_FOR_PLAYBACK_MS
        private var preferredMinBufferDurationMs: Int = DEFAULT_MIN_BUFFER_MS
        private var preferredMaxBufferDurationMs: Int = DEFAULT_MAX_BUFFER_MS
        /**
         * This field is declared in a different position than in the constructor. build() passes
         * arguments positionally, so it is the order in build(), not here, that must match the
         * constructor.
         */
        private var preferredBufferDurationAfterRebufferMs: Int = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
        private var preferredConnectTimeoutMs: Int = DEFAULT_CONNECT_TIMEOUT_MS
        private var preferredReadTimeoutMs: Int = DEFAULT_READ_TIMEOUT_MS
        private var preferredMinLoadableRetryCount: Int = DEFAULT_MIN_LOADABLE_RETRY_COUNT
        private var autoPlayOnLoad: Boolean = false
        /**
         * Any negative value, not just -1, means playback resumes at the default live edge.
         */
        private var initialStartTimeMs: Long = -1
        private var monitorLiveStream: Boolean = false
        private var liveStreamMonitorConfiguration: LiveStreamMonitorConfiguration
            = LiveStreamMonitorConfiguration()
        /**
         * Null means unset. The setter only accepts a non-null Boolean, so once it has been set on
         * a builder it cannot go back to null.
         */
        private var asyncCodecProcessing: Boolean? = null
        private var tunnelingMode: Boolean = false
        private var monitorVFPO: Boolean = false
        /**
         * The default pair mirrors the constructor default, 15000 and 40000.
         */
        private var vfpoMonitoringRange: IntRange = IntRange(DEFAULT_MIN_VFPO, DEFAULT_MAX_VFPO)
        /**
         * The default is assigned by reference. Every builder that keeps it, and every instance
         * built from such a builder, shares the single companion array.
         */
        private var mediaSessionPlaybackActions: Array<Long> = SUPPORTED_PLAYBACK_ACTIONS
        private var preferredInitialNetworkBandwidth: Long? = null
        private var preferredMinDurationForQualityIncreaseMs: Int? = null
        private var preferredMaxDurationForQualityDecreaseMs: Int? = null
        private var preferredMinDurationToRetainAfterDiscardMs: Int? = null
        private var preferredBandwidthFraction: Float? = null
        private var preferredMaxPlaybackRecoveryRetryCount: Int = DEFAULT_MAX_PLAYBACK_RECOVERY_RETRY_COUNT
        private var preferredTargetLiveOffsetMs: Long? = null
        private var preferredMinPlaybackSpeed: Float? = null
        private var preferredMaxPlaybackSpeed: Float? = null
        private var preferredBufferedFractionToLiveEdgeForQualityIncrease: Float? = null
        private var preferredMinLiveStartPosition: Long? = null
        /**
         * Unlike most nullable fields, this starts non-null. Its setter takes a non-null Long, so
         * the builder can change the value but never clear it.
         */
        private var preferredSeekForwardIncrementMs: Long? = DEFAULT_SEEK_FORWARD_INCREMENT_MS
        /**
         * This also starts non-null (5000 ms) and cannot be cleared through the builder.
         */
        private var preferredSeekBackIncrementMs: Long? = DEFAULT_SEEK_BACK_INCREMENT_MS
        /**
         * This is the only builder field whose setter accepts null, so it can be cleared again
         * after being set.
         */
        private var preferredBufferTimeoutMs: Long? = null

        /**
         * See [PlaybackProperties.asyncCodecProcessing].
         */
        fun asyncCodecProcessing(asyncCodecProcessing: Boolean) = apply { this.asyncCodecProcessing = asyncCodecProcessing }

        /**
         * See [PlaybackProperties.autoPlayOnLoad].
         */
        fun autoPlayOnLoad(autoPlayOnLoad: Boolean) = apply { this.autoPlayOnLoad = autoPlayOnLoad }

        /**
         * @return [PlaybackProperties] instance.
         */
        fun build() = PlaybackProperties(preferredInitialBufferDurationMs, preferredMinBufferDurationMs, preferredMaxBufferDurationMs,
                preferredConnectTimeoutMs, preferredReadTimeoutMs, preferredBufferDurationAfterRebufferMs,
                preferredMinLoadableRetryCount, autoPlayOnLoad, initialStartTimeMs, monitorLiveStream,
                liveStreamMonitorConfiguration, asyncCodecProcessing, tunnelingMode, monitorVFPO,
                vfpoMonitoringRange, mediaSessionPlaybackActions, preferredInitialNetworkBandwidth,
                preferredMinDurationForQualityIncreaseMs, preferredMaxDurationForQualityDecreaseMs,
                preferredMinDurationToRetainAfterDiscardMs, preferredBandwidthFraction,
                preferredMaxPlaybackRecoveryRetryCount, preferredTargetLiveOffsetMs,
                preferredMinPlaybackSpeed, preferredMaxPlaybackSpeed,
                preferredBufferedFractionToLiveEdgeForQualityIncrease,
                preferredMinLiveStartPosition, preferredSeekForwardIncrementMs, preferredSeekBackIncrementMs,
                preferredBufferTimeoutMs
        )

        /**
         * See [PlaybackProperties.initialStartTimeMs].
         */
        fun initialStartTimeMs(initialStartTimeMs: Long) = apply { this.initialStartTimeMs = initialStartTimeMs }

        /**
         * See [PlaybackProperties.liveStreamMonitorConfiguration].
         */
        fun liveStreamMonitorConfiguration(liveStreamMonitorConfiguration: LiveStreamMonitorConfiguration)
                = apply { this.liveStreamMonitorConfiguration = liveStreamMonitorConfiguration }

        /**
         * See [PlaybackProperties.mediaSessionPlaybackActions].
         */
        fun mediaSessionPlaybackActions(mediaSessionPlaybackActions: Array<Long>) = apply {
            // The array is stored as given, with no copy. Later writes by the caller to the same
            // array show up in the built instance.
            this.mediaSessionPlaybackActions = mediaSessionPlaybackActions
        }

        /**
         * See [PlaybackProperties.monitorLiveStream].
         */
        fun monitorLiveStream(monitorLiveStream: Boolean) = apply { this.monitorLiveStream = monitorLiveStream }

        /**
         * See [PlaybackProperties.monitorVFPO].
         */
        fun monitorVFPO(monitorVFPO: Boolean) = apply { this.monitorVFPO = monitorVFPO }

        /**
         * See [PlaybackProperties.preferredBandwidthFraction].
         */
        fun preferredBandwidthFraction(preferredBandwidthFraction: Float) = apply { this.preferredBandwidthFraction = preferredBandwidthFraction }

        /**
         * See [PlaybackProperties.preferredBufferDurationAfterRebufferMs].
         */
        fun preferredBufferDurationAfterRebufferMs(preferredBufferDurationAfterRebufferMs: Int)
                = apply { this.preferredBufferDurationAfterRebufferMs = preferredBufferDurationAfterRebufferMs }

        /**
         * See [PlaybackProperties.preferredBufferTimeoutMs]
         */
        fun preferredBufferTimeoutMs(bufferTimeoutMs: Long?)
                = apply { this.preferredBufferTimeoutMs = bufferTimeoutMs }

        /**
         * See [PlaybackProperties.preferredBufferedFractionToLiveEdgeForQualityIncrease].
         */
        fun preferredBufferedFractionToLiveEdgeForQualityIncrease(preferredBufferedFractionToLiveEdgeForQualityIncrease: Float)
                = apply { this.preferredBufferedFractionToLiveEdgeForQualityIncrease = preferredBufferedFractionToLiveEdgeForQualityIncrease }

        /**
         * See [PlaybackProperties.preferredConnectTimeoutMs].
         */
        fun preferredConnectTimeoutMs(preferredConnectTimeoutMs: Int) = apply { this.preferredConnectTimeoutMs = preferredConnectTimeoutMs }

        /**
         * See [PlaybackProperties.preferredInitialBufferDurationMs].
         */
        fun preferredInitialBufferDurationMs(preferredInitialBufferDurationMs: Int) = apply {
            // No range checks are made here or in build(). The value reaches the instance
            // unchanged, including zero or negative.
            this.preferredInitialBufferDurationMs = preferredInitialBufferDurationMs
        }

        /**
         * See [PlaybackProperties.preferredInitialNetworkBandwidth].
         */
        fun preferredInitialNetworkBandwidth(preferredInitialNetworkBandwidth: Long) = apply {
            // Once set, this field cannot be returned to null through the builder.
            this.preferredInitialNetworkBandwidth = preferredInitialNetworkBandwidth
        }

        /**
         * See [PlaybackProperties.preferredMaxBufferDurationMs].
         */
        fun preferredMaxBufferDurationMs(preferredMaxBufferDurationMs: Int) = apply { this.preferredMaxBufferDurationMs = preferredMaxBufferDurationMs }

        /**
         * See [PlaybackProperties.preferredMaxDurationForQualityDecreaseMs].
         */
        fun preferredMaxDurationForQualityDecreaseMs(preferredMaxDurationForQualityDecreaseMs: Int) = apply {
            // The value is stored as a boxed Int. Leaving it unset keeps null, which the instance
            // keeps as a distinct "not set" state.
            this.preferredMaxDurationForQualityDecreaseMs = preferredMaxDurationForQualityDecreaseMs
        }

        /**
         * See [PlaybackProperties.preferredMaxPlaybackRecoveryRetryCount].
         */
        fun preferredMaxPlaybackRecoveryRetryCount(preferredMaxPlaybackRecoveryRetryCount: Int) = apply {
            // Shares its default of 3 with preferredMinLoadableRetryCount, but the two counts are
            // set and stored independently.
            this.preferredMaxPlaybackRecoveryRetryCount = preferredMaxPlaybackRecoveryRetryCount
        }

        /**
         * See [PlaybackProperties.preferredMaxPlaybackSpeed].
         */
        fun preferredMaxPlaybackSpeed(preferredMaxPlaybackSpeed: Float) = apply { this.preferredMaxPlaybackSpeed = preferredMaxPlaybackSpeed }

        /**
         * See [PlaybackProperties.preferredMinBufferDurationMs].
         */
        fun preferredMinBufferDurationMs(preferredMinBufferDurationMs: Int) = apply { this.preferredMinBufferDurationMs = preferredMinBufferDurationMs }

        /**
         * See [PlaybackProperties.preferredMinDurationForQualityIncreaseMs].
         */
        fun preferredMinDurationForQualityIncreaseMs(preferredMinDurationForQualityIncreaseMs: Int) = apply {
            // Nothing checks this against preferredMaxDurationForQualityDecreaseMs or the buffer
            // sizes. Any Int is accepted.
            this.preferredMinDurationForQualityIncreaseMs = preferredMinDurationForQualityIncreaseMs
        }

        /**
         * See [PlaybackProperties.preferredMinDurationToRetainAfterDiscardMs].
         */
        fun preferredMinDurationToRetainAfterDiscardMs(preferredMinDurationToRetainAfterDiscardMs: Int) = apply {
            // Like the other quality-switch durations, this stays null unless set.
            this.preferredMinDurationToRetainAfterDiscardMs = preferredMinDurationToRetainAfterDiscardMs
        }

        /**
         * See [PlaybackProperties.preferredMinLiveStartPosition].
         */
        fun preferredMinLiveStartPosition(preferredMinLiveStartPosition: Long) = apply { this.preferredMinLiveStartPosition = preferredMinLiveStartPosition }

        /**
         * See [PlaybackProperties.preferredMinLoadableRetryCount].
         */
        fun preferredMinLoadableRetryCount(preferredMinLoadableRetryCount: Int) = apply { this.preferredMinLoadableRetryCount = preferredMinLoadableRetryCount }

        /**
         * See [PlaybackProperties.preferredMinPlaybackSpeed].
         */
        fun preferredMinPlaybackSpeed(preferredMinPlaybackSpeed: Float) = apply { this.preferredMinPlaybackSpeed = preferredMinPlaybackSpeed }

        /**
         * See [PlaybackProperties.preferredReadTimeoutMs].
         */
        fun preferredReadTimeoutMs(preferredReadTimeoutMs: Int) = apply { this.preferredReadTimeoutMs = preferredReadTimeoutMs }

        /**
         * See [PlaybackProperties.preferredSeekBackIncrementMs].
         */
        fun preferredSeekBackIncrement(preferredSeekBackIncrementMs: Long) = apply { this.preferredSeekBackIncrementMs = preferredSeekBackIncrementMs }

        /**
         * See [PlaybackProperties.preferredSeekForwardIncrementMs].
         */
        fun preferredSeekForwardIncrement(preferredSeekForwardIncrementMs: Long) = apply { this.preferredSeekForwardIncrementMs = preferredSeekForwardIncrementMs }

        /**
         * See [PlaybackProperties.preferredTargetLiveOffsetMs].
         */
        fun preferredTargetLiveOffsetMs(preferredTargetLiveOffsetMs: Long) = apply { this.preferredTargetLiveOffsetMs = preferredTargetLiveOffsetMs }

        /**
         * See [PlaybackProperties.tunnelingMode].
         */
        fun tunnelingMode(tunnelingMode: Boolean) = apply { this.tunnelingMode = tunnelingMode }

        /**
         * See [PlaybackProperties.vfpoMonitoringRange].
         */
        fun vfpoMonitoringRange(vfpoMonitoringRange: IntRange) = apply { this.vfpoMonitoringRange = vfpoMonitoringRange }
    }

    // These constants feed both the constructor defaults and the builder defaults. Editing one
    // value here changes both creation paths at once.
    companion object {
        /**
         * 2500 ms, meaning 2.5 s of media must be buffered before playback first starts.
         */
        const val DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500
        /**
         * 5000 ms, twice the initial threshold. After a rebuffer, 5 s must be buffered before
         * playback resumes.
         */
        const val DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000
        /**
         * The min and max defaults are both 50000 ms, so by default the buffer target is a fixed
         * 50 s rather than a range.
         */
        const val DEFAULT_MIN_BUFFER_MS = 50000
        /**
         * If this is raised alone, the default min stays 50000 and the range widens. If it is
         * lowered alone, it drops below the default min, and nothing here rejects that.
         */
        const val DEFAULT_MAX_BUFFER_MS = 50000
        /**
         * The connect and read timeouts both default to 8000 ms, which is 8 s each.
         */
        const val DEFAULT_CONNECT_TIMEOUT_MS = 8000
        const val DEFAULT_READ_TIMEOUT_MS = 8000
        /**
         * Shares its default of 3 with DEFAULT_MAX_PLAYBACK_RECOVERY_RETRY_COUNT.
         */
        const val DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3
        const val DEFAULT_MAX_PLAYBACK_RECOVERY_RETRY_COUNT = 3
        /**
         * This is declared as Long because the seek increment properties are Long?. An Int
         * constant would not fit those defaults. 15000 ms is 15 s forward.
         */
        const val DEFAULT_SEEK_FORWARD_INCREMENT_MS : Long = 15000
        /**
         * 5000 ms, so a back seek is one third of a forward seek by default.
         */
        const val DEFAULT_SEEK_BACK_INCREMENT_MS : Long = 5000
        /**
         * These are the values the vfpoMonitoringRange documentation lists as its default, 15000
         * and 40000. Keep both in step if either changes.
         */
        const val DEFAULT_MIN_VFPO = 15000
        const val DEFAULT_MAX_VFPO = 40000
        @JvmField
        val SUPPORTED_PLAYBACK_ACTIONS = arrayOf(ACTION_PLAY_PAUSE, ACTION_PLAY, ACTION_PAUSE, ACTION_SEEK_TO,
                ACTION_FAST_FORWARD, ACTION_REWIND, ACTION_STOP, ACTION_SET_CAPTIONING_ENABLED)
    }
}
