/*
 * Holds one JSON object of location details under the listed keys, read and written by Moshi;
 * every property is nullable and has no default, so any key absent from the input simply yields
 * null.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoLocation(
    @param:Json(name = "continent") val continent: String?,
    @param:Json(name = "continentName") val continentName: String?,
    @param:Json(name = "country") val country: String?,
    @param:Json(name = "countryName") val countryName: String?,
    @param:Json(name = "region") val region: String?,
    @param:Json(name = "regionName") val regionName: String?,
    @param:Json(name = "city") val city: String?,
    @param:Json(name = "district") val district: String?,
    @param:Json(name = "zip") val zip: String?,
    @param:Json(name = "lat") val lat: Double?,
    @param:Json(name = "lon") val lon: Double?,
    @param:Json(name = "timeZone") val timeZone: String?,
    @param:Json(name = "isp") val isp: String?,
    @param:Json(name = "mobile") val mobile: Boolean?,
    @param:Json(name = "proxy") val proxy: Boolean?,
    @param:Json(name = "hosting") val hosting: Boolean?,
    @param:Json(name = "zone") val zone: String?,
)
