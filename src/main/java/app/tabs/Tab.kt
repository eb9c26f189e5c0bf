/*
 * Two fixed tabs whose toString returns a display label rather than the object name.
 */
package app.tabs

sealed class Tab {

    data object ChannelsTab : Tab(){
        override fun toString(): String {
            return "Channels"
        }
    }

    data object GamesTab : Tab(){
        override fun toString(): String {
            return "Games"
        }
    }

}
