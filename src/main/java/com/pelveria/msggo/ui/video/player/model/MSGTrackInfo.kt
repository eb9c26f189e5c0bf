/*
 * Holds a track's numeric id and its optional name and language.
 */
package com.pelveria.msggo.ui.video.player.model

data class MSGTrackInfo(
    val id: Long,
    val name: String?,
    val language: String?
)
