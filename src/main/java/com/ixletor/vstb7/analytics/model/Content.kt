/*
 * Describes a reported piece of content through a required id and type plus optional name, genre,
 * provider and license start date, and holds the string keys under which content attributes are
 * reported.
 */
package com.ixletor.vstb7.analytics.model

/**
 * Inherits the data property from ReportingData and gives no default for it here.
 */
interface Content : ReportingData {
  /**
   * The keys cover more fields than this interface declares: game, league, team, venue, series,
   * season, episode and sport keys have no matching property.
   */
  companion object ContentDataKey {
    const val CONTENT_ID = "content_id"
    const val CONTENT_NAME = "content_name"
    const val CONTENT_TYPE = "content_type"
    const val GENRE = "genre"
    const val PROVIDER_ID = "provider_id"
    const val LICENSE_WINDOW_START_DATE = "license_window_start_date"
    const val GAME_ID = "game_id"
    const val GAME_EXTERNAL_ID = "game_external_id"
    const val LEAGUE_ID = "league_id"
    const val LEAGUE_EXTERNAL_ID = "league_external_id"
    const val LEAGUE_NAME = "league_name"
    const val LEAGUE_SHORT_NAME = "league_short_name"
    const val TEAM1_ID = "team1_id"
    const val TEAM1_EXTERNAL_ID = "team1_external_id"
    const val TEAM1_NAME = "team1_name"
    const val TEAM1_SHORT_NAME = "team1_short_name"
    const val TEAM2_ID = "team2_id"
    const val TEAM2_EXTERNAL_ID = "team2_external_id"
    const val TEAM2_NAME = "team2_name"
    const val TEAM2_SHORT_NAME = "team2_short_name"
    const val VENUE_NAME = "venue_name"
    const val VENUE_CITY = "venue_city"
    const val VENUE_COUNTRY = "venue_country"
    const val SERIES_ID = "series_id"
    const val SERIES_NAME = "series_name"
    const val SEASON_NUMBER = "season_number"
    const val EPISODE_NUMBER = "episode_number"
    const val SPORT_NAME = "sport_name"
  }

  /**
   * Only id and type are always there; implementers may leave the others out.
   */
  val id: String
  /**
   * The optional properties are nullable, and licenseWindowStartDate is kept as a String, not a
   * date type.
   */
  val name: String?
  val genre: String?
  val providerID: String?
  val licenseWindowStartDate: String?
  val type: String
}
