/*
 * Holds the five ad playback rules of promo playback, starting at play-all for fast-forward,
 * rewind and auto seek, resume on interrupt and play-once on repeat. The setters are private, so
 * setAdPlaybackRules is the only way to change them, and it replaces all five at once.
 */
package com.ixletor.vstb7.player.promo

import com.ixletor.vstb7.player.ad.AdPlaybackPolicy

/**
 * The ad playback rules of promo playback; [setAdPlaybackRules] replaces them.
 */
class PromoAdPlaybackPolicy : AdPlaybackPolicy {
    override var fastForwardRule: Int = AdPlaybackPolicy.TRICK_FW_PLAY_ALL
        private set
    override var rewindRule: Int = AdPlaybackPolicy.TRICK_RW_PLAY_ALL
        private set
    override var interruptRule: Int = AdPlaybackPolicy.INTERRUPT_RESUME
        private set
    override var autoSeekRule: Int = AdPlaybackPolicy.AUTO_SEEK_PLAY_ALL
        private set
    override var repeatRule: Int = AdPlaybackPolicy.REPEAT_PLAY_ONCE
        private set

    /**
     * Stores each value as given, with no range check.
     */
    override fun setAdPlaybackRules(fastForwardRule: Int, rewindRule: Int, interruptRule: Int, autoSeekRule: Int, repeatRule: Int) {
        this.fastForwardRule = fastForwardRule
        this.rewindRule = rewindRule
        this.interruptRule = interruptRule
        this.autoSeekRule = autoSeekRule
        this.repeatRule = repeatRule
    }
}
