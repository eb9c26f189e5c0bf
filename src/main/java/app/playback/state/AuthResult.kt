/*
 * Models the outcome of a playback authorization: either Success carrying the Asset, or a Failure.
 * Failures come in three shapes: data-free singleton objects, a request error wrapping a
 * Throwable, and component failures carrying a ComponentError. Because every level is sealed, a
 * when over results can be checked for exhaustiveness.
 */
package app.playback.state

sealed class AuthResult {

    data class Success(val asset: Asset) : AuthResult()

    sealed class Failure : AuthResult() {
        /**
         * Each object's toString gives a fixed label, and some labels differ from the object name,
         * such as AdobeTVEAuthNeeded and CouchRightsOutOfZoneError.
         */
        object NoNetwork : Failure() {
            override fun toString(): String = "NoNetwork"
        }

        object OvatTokenMissing : Failure() {
            override fun toString(): String = "OvatTokenMissing"
        }

        object AdobeTveAuthNeeded : Failure() {
            override fun toString(): String = "AdobeTVEAuthNeeded"
        }

        object AdobeAuthError : Failure() {
            override fun toString(): String = "AdobeAuthError"
        }

        object CouchRightsOutOfZone : Failure() {
            override fun toString(): String = "CouchRightsOutOfZoneError"
        }

        object LocationError : Failure() {
            override fun toString(): String = "LocationError"
        }

        data class CouchRightsRequestError(val throwable: Throwable) : Failure()

        /**
         * Subclasses redeclare componentError as a constructor property so data class equality and
         * copy include it.
         */
        sealed class ComponentFailure(open val componentError: ComponentError) : Failure() {
            data class General(override val componentError: ComponentError) : ComponentFailure(componentError)
            data class ConcurrentStreamLimitReached(override val componentError: ComponentError) : ComponentFailure(componentError)
        }
    }
}
