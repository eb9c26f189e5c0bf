package app.couchrights

import com.velnevan.model.location.Location
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * The account's couch rights (home-zone lock) on this device: the zone last located, and until
 * when the backend granted rights for it.
 */
class CouchRightsCache {

    /** The location whose zone was last stored. */
    var location: Location = Location.empty
        private set

    /** End of the granted couch rights; null when none were granted. */
    var expDate: Instant? = null

    /** True until the stored zone has been sent to the backend. */
    var isSkipped: Boolean = true

    /** True once a zone was stored. */
    var isStored: Boolean = false

    /** Rights are valid until their end date. */
    val isValid: Boolean
        get() = expDate?.let { Clock.System.now() < it } ?: false

    /** The stored zone still has to be sent to the backend. */
    val needsUpdate: Boolean
        get() = isStored && isSkipped

    fun setEndTime(endTime: Instant?) {
        expDate = endTime
    }

    fun storeZone(location: Location) {
        this.location = location
        isSkipped = true
    }

    fun clear() {
        location = Location.empty
        expDate = null
        isSkipped = true
        isStored = false
    }

    override fun toString(): String =
        "CouchRightsCache(zone=${location.zone}, expDate=$expDate, isStored=$isStored, needsUpdate=$needsUpdate)"
}
