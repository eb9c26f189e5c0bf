/*
 * Copies a Cast media track's id, name and language into an MSGTrackInfo.
 */
package com.pelveria.msggo.ui.video.player.model

import com.google.android.gms.cast.MediaTrack

fun MediaTrack.toTrackInfo(): MSGTrackInfo = MSGTrackInfo(
    id, name, language
)
