package app.geo

import com.velnevan.model.location.DebugLocation

/** Zones the app names itself: the single zone debug locations fall back to. */
enum class ZoneScope(val value: String) { SingleZone("zone-1") }

/** A debug location as the query parameters the location lookup takes. */
fun DebugLocation.toCoordinates(): Map<String, String> = mapOf("lat" to latitude, "lon" to longitude)
