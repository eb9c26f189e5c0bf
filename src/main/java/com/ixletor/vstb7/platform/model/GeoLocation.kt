package com.ixletor.vstb7.platform.model

import rgh.jg.e
import rgh.jg.g

/**
 * Every field is nullable with no default, so the adapter always builds a GeoLocation; any key
 * missing from the input comes back as null.
 */
@g(generateAdapter = true)
data class GeoLocation(
    @param:e(name = "continent") val continent: String?,
    @param:e(name = "continentName") val continentName: String?,
    @param:e(name = "country") val country: String?,
    @param:e(name = "countryName") val countryName: String?,
    @param:e(name = "region") val region: String?,
    @param:e(name = "regionName") val regionName: String?,
    @param:e(name = "city") val city: String?,
    @param:e(name = "district") val district: String?,
    @param:e(name = "zip") val zip: String?,
    @param:e(name = "lat") val lat: Double?,
    @param:e(name = "lon") val lon: Double?,
    @param:e(name = "timeZone") val timeZone: String?,
    @param:e(name = "isp") val isp: String?,
    @param:e(name = "mobile") val mobile: Boolean?,
    @param:e(name = "proxy") val proxy: Boolean?,
    @param:e(name = "hosting") val hosting: Boolean?,
    @param:e(name = "zone") val zone: String?,
)
