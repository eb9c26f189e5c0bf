/*
 * Marker types naming different kinds of track.
 */
package app.locale

sealed class TrackType {
    data object Display : TrackType()

    data object Content : TrackType()

    data object Audio : TrackType()

    data object Subtitles : TrackType()
}
