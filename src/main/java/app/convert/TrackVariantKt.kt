/*
 * Tells whether a track variant has the given type, rejecting the UNKNOWN and NONE instances by
 * identity.
 */
package app.convert

import com.ixletor.vstb7.player.model.TrackVariantInfo

fun TrackVariantInfo.isTrackType(trackType: TrackVariantInfo.Type): Boolean =
    this !== TrackVariantInfo.UNKNOWN && this !== TrackVariantInfo.NONE && this.type == trackType
