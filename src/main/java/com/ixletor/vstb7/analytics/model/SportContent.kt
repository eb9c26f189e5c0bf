package com.ixletor.vstb7.analytics.model

/**
 * Fields are flattened into data under snake_case keys by init, so data holds the analytics
 * key-value form of this content.
 */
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
	 * Writes into the given map, so a caller-supplied data is mutated and same-named keys are
	 * overwritten. Null optionals add no key rather than a null value.
	 */
	init {
		data["content_id"] = id
		data["content_type"] = type
		name?.let { data["content_name"] = it }
		providerID?.let { data["provider_id"] = it }
		genre?.let { data["genre"] = it }
		licenseWindowStartDate?.let { data["license_window_start_date"] = it }
		sportName?.let { data["sport_name"] = it }
		leagueID?.let { data["league_id"] = it }
		leagueExternalID?.let { data["league_external_id"] = it }
		// leagueName is required, so league_name is always present, unlike the other sport fields.
		data["league_name"] = leagueName
		leagueShortName?.let { data["league_short_name"] = it }
		gameID?.let { data["game_id"] = it }
		gameExternalID?.let { data["game_external_id"] = it }
		venueName?.let { data["venue_name"] = it }
		venueCity?.let { data["venue_city"] = it }
		venueCountry?.let { data["venue_country"] = it }
		team1ID?.let { data["team1_id"] = it }
		team1ExternalID?.let { data["team1_external_id"] = it }
		team1Name?.let { data["team1_name"] = it }
		team1ShortName?.let { data["team1_short_name"] = it }
		team2ID?.let { data["team2_id"] = it }
		team2ExternalID?.let { data["team2_external_id"] = it }
		team2Name?.let { data["team2_name"] = it }
		team2ShortName?.let { data["team2_short_name"] = it }
	}
}
