/* Stand-in for the player SDK's subtitle track (SDK not served): a text track of the current source. */
package com.bitmovin.player.api.media.subtitle

class SubtitleTrack(val id: String, val label: String?, val language: String?)
