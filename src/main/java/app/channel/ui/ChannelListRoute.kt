package app.channel.ui

import com.velnevan.model.navigation.Route

/**
 * A [Route] to the channel list screen.
 * */
object ChannelListRoute : Route
