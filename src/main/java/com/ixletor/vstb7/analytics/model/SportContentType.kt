/*
 * Enumerates sport content kinds, each paired with a lowercase snake_case type string.
 */
package com.ixletor.vstb7.analytics.model

enum class SportContentType(val type: String) {
	SPORT_SHOW("sport_show"),
	SPORT_HIGHLIGHT("sport_highlight"),
	SPORT_CLIP("sport_clip"),
	SPORT_EVENT("sport_event"),
	SPORT_LIVE_EVENT("sport_live_event"),
}
