package com.ixletor.vstb7.player.event

/**
 * Suggested action to take based on StreamTimelineEvent
 */
enum class Action(val actionString: String) {

    /**
     * Indicates that no action need be taken.
     */
    NONE("none"),

    /**
     * Indicates that playback should be started.
     */
    START_PLAYBACK("startPlayback"),

    /**
     * Indicates that playback should be stopped.
     */
    STOP_PLAYBACK("stopPlayback"),

    /**
     * Indicates that a control should be displayed.
     */
    DISPLAY("display"),

    /**
     * Indicates that a control should be removed.
     */
    HIDE("hide");

}
