package app.playback.state

import rgh.gj.e

interface TextTrackStyleProvider {
    /**
     * The style is held in e rather than as a plain value.
     */
    val textTrackStyle: e<TextTrackStyle>
}
