/*
 * Holds a venue's name, city and country, all required non-null strings.
 */
package com.ixletor.vstb7.analytics.model

data class SportVenue(
	val venueName: String,
	val venueCity: String,
	val venueCountry: String,
)
