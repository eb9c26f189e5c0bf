package app.channel.ui

import com.velnevan.model.navigation.ScreenEvent

/**
 * A [Route] to the channel list screen.
 * */
object ChannelListRoute : ScreenEvent
