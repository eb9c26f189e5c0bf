/*
 * Models sport content for analytics by copying its constructor values into the shared data map
 * under Content key constants during init, so consumers can read one flat map of attributes.
 * Nullable fields get an entry only when they are non-null. The id, type and leagueName entries
 * are always written.
 */
package com.ixletor.vstb7.analytics.model

data class SportContent(
	override val id: String,
	override val type: String,
	val sportName: String? = null,
	val leagueID: String? = null,
	val leagueExternalID: String? = null,
	val leagueName: String,
	val leagueShortName: String? = null,
	val gameID: String? = null,
	val gameExternalID: String? = null,
	val venueName: String? = null,
	val venueCity: String? = null,
	val venueCountry: String? = null,
	val team1ID: String? = null,
	val team1ExternalID: String? = null,
	val team1Name: String? = null,
	val team1ShortName: String? = null,
	val team2ID: String? = null,
	val team2ExternalID: String? = null,
	val team2Name: String? = null,
	val team2ShortName: String? = null,
	override val name: String? = null,
	override val providerID: String? = null,
	override val genre: String? = null,
	override val licenseWindowStartDate: String? = null,
	override val data: MutableMap<String, Any> = mutableMapOf(),
) : Content {

	/**
	 * The init block writes into whatever map data holds, so a caller-supplied map is changed in
	 * place and loses any earlier values under these keys. copy() passes the same map reference by
	 * default, so a copy shares and rewrites the original's map.
	 */
	init {
		data[Content.CONTENT_ID] = id
		data[Content.CONTENT_TYPE] = type
		name?.let { data[Content.CONTENT_NAME] = it }
		providerID?.let { data[Content.PROVIDER_ID] = it }
		genre?.let { data[Content.GENRE] = it }
		licenseWindowStartDate?.let { data[Content.LICENSE_WINDOW_START_DATE] = it }
		sportName?.let { data[Content.SPORT_NAME] = it }
		leagueID?.let { data[Content.LEAGUE_ID] = it }
		leagueExternalID?.let { data[Content.LEAGUE_EXTERNAL_ID] = it }
		// leagueName is non-nullable, so LEAGUE_NAME is always present, unlike the other league
		// keys.
		data[Content.LEAGUE_NAME] = leagueName
		leagueShortName?.let { data[Content.LEAGUE_SHORT_NAME] = it }
		gameID?.let { data[Content.GAME_ID] = it }
		gameExternalID?.let { data[Content.GAME_EXTERNAL_ID] = it }
		venueName?.let { data[Content.VENUE_NAME] = it }
		venueCity?.let { data[Content.VENUE_CITY] = it }
		venueCountry?.let { data[Content.VENUE_COUNTRY] = it }
		team1ID?.let { data[Content.TEAM1_ID] = it }
		team1ExternalID?.let { data[Content.TEAM1_EXTERNAL_ID] = it }
		team1Name?.let { data[Content.TEAM1_NAME] = it }
		team1ShortName?.let { data[Content.TEAM1_SHORT_NAME] = it }
		team2ID?.let { data[Content.TEAM2_ID] = it }
		team2ExternalID?.let { data[Content.TEAM2_EXTERNAL_ID] = it }
		team2Name?.let { data[Content.TEAM2_NAME] = it }
		team2ShortName?.let { data[Content.TEAM2_SHORT_NAME] = it }
	}
}
