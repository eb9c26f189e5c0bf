/*
 * Contract for a cast manager that holds a selected track name and a first-time-load flag, with
 * context and application-id setup.
 */
package com.pelveria.msggo.chromecast

import android.content.Context

interface ChromecastManager {
    fun resetSelectedTrack()
    fun updateSelectedTrack(trackName: String?)
    fun resetFirstTimeLoad()
    fun updateFirstTimeLoad()
    fun updateContext(context: Context)
    val firstTimeLoad: Boolean
    val currentTrackName: String?
    fun initialize(applicationId: String)
}
