package app.channel.ui

/**
 * Position of selectedChannel in channels, or -1 when null or absent.
 */
internal val UiState.indexOfSelectedChannel
    get() = channels.indexOf(selectedChannel)
