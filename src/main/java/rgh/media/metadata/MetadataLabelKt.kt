package rgh.media.metadata

import rgh.J6.MediaMetadata

/**
 * Prefixes whatever r() returns with a fixed "MediaMetadata: " label.
 */
fun MediaMetadata.describe(): String = "MediaMetadata: ${r()}"
