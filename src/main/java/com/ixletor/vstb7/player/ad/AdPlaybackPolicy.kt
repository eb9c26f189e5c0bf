package com.ixletor.vstb7.player.ad

import androidx.annotation.IntDef

/**
 * This class represents the playback policy handling for an Ad provider.
 *
 */
interface AdPlaybackPolicy {
    /**
     * Values are grouped by hundreds, one block per rule: 1xx fast forward, 2xx rewind, 3xx
     * interrupt, 4xx auto-seek, 5xx repeat. The ranges documented for setAdPlaybackRules assume
     * each block stays contiguous (fast forward is 100..103), so a new value belongs at the end of
     * its block and in the matching IntDef below. Implementations of setAdPlaybackRules inherit
     * its default arguments and cannot redeclare them.
     */
    companion object {
        /**
         * Play all the ads during a fast forward trickplay.
         */
        const val TRICK_FW_PLAY_ALL = 100

        /**
         * Play only the first ad encountered when fast forward trick play, skip others.
         */
        const val TRICK_FW_PLAY_FIRST = 101

        /**
         * Play only the last ad encountered when fast forward trickplay, skip others.
         */
        const val TRICK_FW_PLAY_LAST = 102

        /**
         * Skip any ad playback when fast forward trickplay is encountered.
         */
        const val TRICK_FW_SKIP_ALL = 103

        /**
         * Play all the ads during a rewind trickplay.
         */
        const val TRICK_RW_PLAY_ALL = 200

        /**
         * Play only the first ad encountered when rewind trick play, skip others.
         */
        const val TRICK_RW_PLAY_FIRST = 201

        /**
         * Play only the last ad encountered when rewind trickplay, skip others.
         */
        const val TRICK_RW_PLAY_LAST = 202

        /**
         * Skip any ad playback when rewind trickplay is encountered.
         */
        const val TRICK_RW_SKIP_ALL = 203

        /**
         * Skip undetermined ad playback when an interrupt/restart is encountered.
         */
        const val INTERRUPT_SKIP = 300

        /**
         * Replay all ads when resuming a video playback from an interrupt/restart.
         */
        const val INTERRUPT_RESTART = 301

        /**
         * Continue on the next ad when unpausing a video playback from an interrupt/resume.
         */
        const val INTERRUPT_RESUME = 302

        /**
         * Skip all ads when a contentWithAds item is seeked, but seek to the exact point.
         */
        const val AUTO_SEEK_SKIP_ALL = 400

        /**
         * Play only pre-roll ads when a contentWithAds item is seeked using an auto-seek operation.
         */
        const val AUTO_SEEK_PLAY_PREROLL = 401

        /**
         * Play only mid-roll ads when a contentWithAds item is seeked using an auto-seek operation.
         */
        const val AUTO_SEEK_PLAY_MIDROLL = 402

        /**
         * Play all ads when a contentWithAds item is seeked using an auto-seek operation.
         */
        const val AUTO_SEEK_PLAY_ALL = 403

        /**
         * Always play an ad break regardless if it was already played previously.
         */
        const val REPEAT_ALWAYS_PLAY = 500

        /**
         * If an ad break was already played, skip it if it is replayed again.
         */
        const val REPEAT_PLAY_ONCE = 501
    }

    /**
     * Get the current playback policy settings (rules) used to replay ads when a trickplay operation
     * is encountered.
     *
     * @return The fast forward rule that is currently used for trickplay logic.
     * @see setAdPlaybackRules
     */
    val fastForwardRule: Int

    /**
     * Get the current playback policy settings (rules) used to replay ads when a trickplay operation
     * is encountered.
     *
     * @return The rewind rule that is currently used for trickplay logic.
     * @see setAdPlaybackRules
     */
    val rewindRule: Int

    /**
     * Get the current playback policy settings (rules) used to replay ads when the playback is stopped
     * and resumed.
     *
     * @return The rule value associated with the interrupt operation.
     * @see setAdPlaybackRules
     */
    val interruptRule: Int

    /**
     * Get the current playback policy settings (rules) used to replay ads when a non-sequential
     * seek on the timeline is requested.
     *
     * @return The value of the ad auto-seek rule that is currently used by the policy.
     * @see setAdPlaybackRules
     */
    val autoSeekRule: Int

    /**
     * Get the current playback policy settings (rules) used to replay ads when the user chooses to
     * replay the content linked to the ad.
     *
     * @return The repeat rule that is currently used by the playback policy.
     * @see setAdPlaybackRules
     */
    val repeatRule: Int

    /**
     * Modify the current playback policy settings (rules) to control the ad behavior during one of the
     * five listed scenarios.
     * <pre class="prettyprint">
     * adPlaybackPolicy.setAdPlaybackRules(AdPlaybackPolicy.TRICK_FW_PLAY_ALL, AdPlaybackPolicy.TRICK_RW_SKIP_ALL, AdPlaybackPolicy.INTERRUPT_RESUME);
     * </pre>
     *
     *
     *
     * @param fastForwardRule   A valid playback rule defining the behavior when fast forwarding over
     * the timeline (in the range `[TRICK_FW_PLAY_ALL`, `TRICK_FW_SKIP_ALL]`). If
     * this rule is not provided, the default rule will be
     * `TRICK_FW_PLAY_ALL`.
     * @param rewindRule        A valid playback rule defining the behavior when rewinding over the
     * timeline (in the range `[TRICK_RW_PLAY_ALL, TRICK_RW_SKIP_ALL]`). If this
     * rule is not provided, the default rule will be
     * `TRICK_RW_PLAY_ALL`.
     * @param interruptRule     A valid playback rule defining the behavior when a video is paused and
     * resumed (in the range `[INTERRUPT_SKIP, INTERRUPT_RESUME]`). If this rule is
     * not provided, the default rule will be `INTERRUPT_RESUME`.
     * @param autoSeekRule      A valid playback rule defining the auto-seek behavior defining which ads
     * are played between the start and the end of the jump when a non-sequential
     * seek is executed on the interstitial timeline (in the range
     * `[AUTO_SEEK_SKIP_ALL, AUTO_SEEK_PLAY_ALL]`). If this rule is
     * not provided, the default rule will be `AUTO_SEEK_PLAY_ALL`.
     * @param repeatRule        A valid playback rule controlling the replay of ads when a content
     * is replayed by a user a second time or more. This rule defines if ad breaks
     * already played will be skipped or replayed again (in the range
     * `[REPEAT_ALWAYS_PLAY, REPEAT_PLAY_ONCE]`). If this rule is not
     * provided, the default rule will be `REPEAT_PLAY_ONCE`.
     */
    fun setAdPlaybackRules(fastForwardRule: Int = TRICK_FW_PLAY_ALL,
                           rewindRule: Int = TRICK_RW_PLAY_ALL,
                           interruptRule: Int = INTERRUPT_RESUME,
                           autoSeekRule: Int = AUTO_SEEK_PLAY_ALL,
                           repeatRule: Int = REPEAT_PLAY_ONCE)

    /**
     * Defines a playback fast forward trickplay rule
     */
    @IntDef(value = [
        TRICK_FW_PLAY_ALL,
        TRICK_FW_PLAY_FIRST,
        TRICK_FW_PLAY_LAST,
        TRICK_FW_SKIP_ALL
    ])
    /**
     * SOURCE retention keeps this annotation out of the bytecode, so any Int, including a value
     * from another block, can still reach fastForwardRule at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
            AnnotationTarget.PROPERTY,
            AnnotationTarget.TYPE,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * Accepts 100..103 only; a rewind value such as TRICK_RW_PLAY_ALL (200) is flagged by lint
     * wherever this annotation is applied.
     */
    annotation class PlaybackFastForwardRule

    /**
     * Defines a playback rewind trickplay rule
     */
    @IntDef(value = [
        TRICK_RW_PLAY_ALL,
        TRICK_RW_PLAY_FIRST,
        TRICK_RW_PLAY_LAST,
        TRICK_RW_SKIP_ALL
    ])
    @Retention(AnnotationRetention.SOURCE)
    @Target(
            AnnotationTarget.PROPERTY,
            AnnotationTarget.TYPE,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * Accepts 200..203 only, mirroring the fast forward block shifted by 100: PLAY_ALL,
     * PLAY_FIRST, PLAY_LAST, SKIP_ALL in the same order.
     */
    annotation class PlaybackRewindRule

    /**
     * Defines a playback interrupt/restart rule
     */
    @IntDef(value = [
        INTERRUPT_SKIP,
        INTERRUPT_RESTART,
        INTERRUPT_RESUME
    ])
    /**
     * Lint-only here as well: a rule from another block is reported, but compiled code accepts any
     * Int.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
            AnnotationTarget.PROPERTY,
            AnnotationTarget.TYPE,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * Only three values, 300..302, unlike the four-value trick and auto-seek blocks; the
     * setAdPlaybackRules default is INTERRUPT_RESUME (302).
     */
    annotation class PlaybackInterruptedRule

    /**
     * Defines a playback auto-seek rule
     */
    @IntDef(value = [
        AUTO_SEEK_SKIP_ALL,
        AUTO_SEEK_PLAY_PREROLL,
        AUTO_SEEK_PLAY_MIDROLL,
        AUTO_SEEK_PLAY_ALL
    ])
    @Retention(AnnotationRetention.SOURCE)
    @Target(
            AnnotationTarget.PROPERTY,
            AnnotationTarget.TYPE,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * Accepts 400..403; the default AUTO_SEEK_PLAY_ALL (403) is the top of the range and
     * AUTO_SEEK_SKIP_ALL (400) the bottom.
     */
    annotation class PlaybackAutoSeekRule

    /**
     * Defines a playback content replay rule
     */
    @IntDef(value = [
        REPEAT_ALWAYS_PLAY,
        REPEAT_PLAY_ONCE
    ])
    @Retention(AnnotationRetention.SOURCE)
    @Target(
            AnnotationTarget.PROPERTY,
            AnnotationTarget.TYPE,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * Only two values, 500 and 501; the default REPEAT_PLAY_ONCE (501) skips already played ad
     * breaks when content is replayed.
     */
    annotation class PlaybackRepeatedRule
}
