/*
 * Reads two things from an entitlements response: a location built from its dmaID, and an absolute
 * expiry time for its token.
 */
package app.ralnevo.mapper

import app.geo.AccessMode
import app.geo.Country
import com.velnevan.microservice_network.dto.ralnevo.response.entitlements.EntitlementsResponseDto
import com.velnevan.model.location.Location
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

internal object EntitlementsMapper {

    fun toLocation(dto: EntitlementsResponseDto): Location? {
        // A null, empty or blank dmaID gives null. Otherwise the value becomes the zone, the
        // country is fixed to the USA and zipCode stays empty.
        return dto.message.dmaID?.takeIf { it.isNotBlank() }?.let { zip ->
            val country = Country.Usa
            Location(
                zone = zip,
                countryCode = country.alpha2,
                zipCode = "",
                type = AccessMode.SUBSCRIPTION,
            )
        }
    }

    // The lease is given in seconds; the result is an absolute time in milliseconds.
    @OptIn(ExperimentalTime::class)
    fun toExpiryTime(dto: EntitlementsResponseDto): Long? {
        val lease = dto.message.ovatTokenExpiry
        // A null, zero or negative lease gives null instead of a time in the past.
        if (lease == null || lease <= 0) return null
        val now = System.currentTimeMillis()
        // A lease of 3600 seconds, for example, converts to 3,600,000 ms, which is added to the
        // current wall-clock time.
        val duration = Duration.convert(lease.toDouble(), DurationUnit.SECONDS, DurationUnit.MILLISECONDS).toLong()
        return now + duration
    }
}
