package com.ixletor.vstb7.player.event

/**
 * Stream timeline events available for sending from the Packager. These values represent
 * the possible timeline metadata values.
 */
enum class StreamTimelineEvent(val eventString: String) {
    /**
     * Indicates that a blackout has started. This will only be received on the live stream and
     * blackout event start will be processed at segment start (not cut-in points).
     * Metadata Available: [BlackoutMetadata]
     */
    BLACKOUT("blackout"),

    /**
     * Indicates that a live event has started. This will only be received on the live stream.
     * Metadata Available: [UbxMetadata]
     */
    LIVE_EVENT_START("liveEventStart"),

    /**
     * Indicates that a live event has ended. This will only be received on the live stream.
     * Metadata Available: [UbxMetadata]
     */
    LIVE_EVENT_END("liveEventEnd"),

    /**
     * Indicates that a live program has started. This will only be received on the live stream
     * Metadata Available:
     *      [ProgramMetadata]
     *      [BlackoutMetadata] - If this feature is enabled
     */
    LIVE_PROGRAM_START("liveProgramStart"),

    /**
     * Indicates that a live program has ended. This will only be received on the live stream.
     * Metadata Available:
     *      [ProgramMetadata]
     */
    LIVE_PROGRAM_END("liveProgramEnd"),

    /**
     * Indicates that a live overflow event has ended. This will only be received on the live
     * stream.
     * Metadata Available: [UbxMetadata]
     */
    OVERFLOW_EVENT_END("overflowEventEnd"),

    /**
     * Indicates that a number of game event is received.
     * Metadata Available: [GameMetadata]
     */
    GAME_EVENT("gameEvent"),

    /**
     * Indicates that gameInfo event is received each second. The data includes game events
     * and up to 10 entries in the timeline. Client does not need to register to receive these
     * events via the subscribeStreamTimelineEvents API. Only registration for gameEvent is
     * required.
     * Metadata Available: [GameMetadata]
     */
    GAME_INFO("gameInfo"),

    /**
     * Available but unused for now
     */
    UNKNOWN("unknown"),

    /**
     * Indicates that 360 is available.
     */
    LIVE_360_AVAILABLE("live360Available"),

    /**
     * Indicates that 360 is unavailable.
     */
    LIVE_360_UNAVAILABLE("live360Unavailable"),

    /**
     * Indicates that Triton ad is available.
     * Metadata Available:
     *     [TritonInfoMetadata]
     */
    TRITON_AD("tritonAdInfo"),

    /**
     * Indicates that Triton audio media track info is available.
     * Metadata Available:
     *     [TritonInfoMetadata]
     */
    TRITON_AUDIO_MEDIA_TRACK("tritonAudioMediaTrackInfo"),

    /**
     * Indicates that Triton media switch is available.
     * Metadata Available:
     *     [TritonInfoMetadata]
     */
    TRITON_AUDIO_MEDIA_SPEECH("tritonAudioMediaSpeechInfo"),

    /**
     * Indicates that Triton media sweeper is available.
     * Metadata Available:
     *     [TritonInfoMetadata]
     */
    TRITON_SWEEPER("tritonSweeperInfo"),

    /**
     * Indicates that Triton Stream by media is unavailable.
     */
    TRITON_SBM_UNAVAILABLE("tritonSBMUnavailable")
}
