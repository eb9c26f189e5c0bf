/*
 * Actions the channel screen reports: placeholder and retry clicks, and channel taps.
 */
package app.channel.ui

import app.content.ContentItem

sealed class UiEvent {

    data object LockedContentPlaceholderClick : UiEvent()

    data object RetryClick : UiEvent()

    data class ChannelClick(val channel: ContentItem.LiveChannel) : UiEvent()
}
