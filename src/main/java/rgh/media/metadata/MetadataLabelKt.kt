package rgh.media.metadata

import com.google.android.gms.cast.MediaMetadata

/**
 * Prefixes the metadata's JSON (zza()) with a fixed "MediaMetadata: " label.
 */
fun MediaMetadata.describe(): String = "MediaMetadata: ${zza()}"
