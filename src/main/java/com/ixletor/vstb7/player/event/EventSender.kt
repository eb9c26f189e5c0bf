package com.ixletor.vstb7.player.event

/**
 * Listener utilized to send stream timeline events to the caller
 */
interface EventSender {
    /**
     * Send an event to indicate that an action occurred.<br>
     * @param streamTimelineEvent - The name of the event that occurred. <br>
     * @param suggestedAction - The suggested action to perform. @see Action
     * @param streamTimelineMetadata @optional A dictionary of key-value pairs that correspond
     * to the metadata for this stream timeline event. @see StreamTimelineMetadata. For the
     * keys and value that can be associated with each event.
     */
    fun send(
        streamTimelineEvent: StreamTimelineEvent,
        suggestedAction: Action,
        streamTimelineMetadata: StreamTimelineMetadata? = null
    )
}
