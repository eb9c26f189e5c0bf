package com.ixletor.vstb7.analytics.model

/**
 * A data class for episodes
 *
 * @property seriesID Unique series id
 * @property seriesName The name of the series the episode belongs to
 * @property seasonNumber The season number
 * @property episodeNumber The episode number
 * @property id Unique episode id
 * @property type Content type
 * @property name Episode name
 * @property providerID Optional unique provider id
 * @property genre Optional genre of the episode
 * @property licenseWindowStartDate Optional start date from which the asset became available
 * @property data A MutableMap object to contain data that matches the content model you are using
 */
data class TVShow(
    val seriesID: String,
    val seriesName: String,
    val seasonNumber: String,
    val episodeNumber: String,
    override val id: String,
    override val type: String,
    override val name: String,
    override val providerID: String? = null,
    override val genre: String? = null,
    override val licenseWindowStartDate: String? = null,
    override val data: MutableMap<String, Any> = mutableMapOf()
) : Content {

    /**
     * When a map is passed in, these writes go into the caller's own map and replace any entries
     * it holds under these keys. Without one, each instance gets a new map. A null optional adds
     * no key, and season and episode numbers are stored as the given strings.
     */
    init {
        data[Content.CONTENT_ID] = id
        data[Content.CONTENT_TYPE] = type
        data[Content.CONTENT_NAME] = name
        providerID?.let { data[Content.PROVIDER_ID] = it }
        genre?.let { data[Content.GENRE] = it }
        licenseWindowStartDate?.let { data[Content.LICENSE_WINDOW_START_DATE] = it }
        data[Content.SERIES_ID] = seriesID
        data[Content.SERIES_NAME] = seriesName
        data[Content.SEASON_NUMBER] = seasonNumber
        data[Content.EPISODE_NUMBER] = episodeNumber
    }

}
