/*
 * Holds a content identifier in a data class that compares by value.
 */
package app.media

data class MediaMetadata(
  val contentId: String
)
