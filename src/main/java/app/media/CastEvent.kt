/*
 * Models cast lifecycle and failure events as a closed sealed hierarchy, so a `when` over
 * CastEvent can be checked exhaustively. Signals with no payload are singletons, while events
 * carrying data are data classes whose equality compares their payload. Every error extends
 * ErrorEvent, which fixes an error-code prefix and a quiet flag in each subclass's constructor
 * call.
 */
package app.media

import app.content.ContentItem
import app.media.MediaMetadata as MediaMetadata2
import app.playback.state.ComponentError

/**
 * Events reported during casting. [Undefined] stands for an event with no known meaning.
 */
sealed class CastEvent {
    data object Undefined : CastEvent()

    data object DeviceRegistered : CastEvent()

    data object PlaybackAuthorised : CastEvent()

    /**
     * Fires when a cast session is started.
     */
    data object SessionStarted : CastEvent()

    data object SessionResumed : CastEvent()

    data object SessionSuspended : CastEvent()

    data object SessionEnded : CastEvent()

    /**
     * Note this metadata may be null.
     */
    data class MediaMetadataUpdate(
        val mediaMetadata: MediaMetadata2?
    ) : CastEvent()

    data object CastDeviceAvailable : CastEvent()

    data object CastManagerInitializationSuccess : CastEvent()

    /**
     * Error events, each tagged with an error code prefix. Quiet errors are flagged by [isQuiet].
     */
    sealed class ErrorEvent(
        open val componentError: ComponentError?,
        val errorPrefix: String,
        val isQuiet: Boolean = false
    ) : CastEvent() {

        /**
         * Carries no ComponentError and passes null to the base class; the unsupported item
         * travels in contentItem instead.
         */
        data class NotSupportedSource(val contentItem: ContentItem) :
            ErrorEvent(null, "GCA-0", false)

        /**
         * Overrides componentError as non-null, narrowing the nullable base property; the same
         * value is also passed to the base constructor.
         */
        data class PlaybackAuthorizationError(override val componentError: ComponentError) :
            ErrorEvent(componentError, "GCA-1", false)

        data class CastManagerInitializationFailure(override val componentError: ComponentError) :
            ErrorEvent(componentError, "GCA-2", false)

        data class DeviceRegistrationError(override val componentError: ComponentError) :
            ErrorEvent(componentError, "GCA-3", false)

        data class SessionStartError(override val componentError: ComponentError) :
            ErrorEvent(componentError, "GCA-4", false)

        data class PlaybackError(override val componentError: ComponentError) :
            ErrorEvent(componentError, "GCA-5", false)

        /**
         * Singleton errors carry no payload, so their componentError is always null.
         */
        data object CastPlayerNotAvailable : ErrorEvent(null, "GCA-6", false)

        /**
         * Quiet, like the errors with GCA-8 and GCA-11; every other subclass passes false
         * explicitly, which matches the default.
         */
        data object LocationError : ErrorEvent(null, "GCA-7", true)

        data object CouchRightsOutOfZoneError : ErrorEvent(null, "GCA-8", true)

        /**
         * The throwable is kept only here and componentError stays null, so a handler reading only
         * componentError gets null for this event.
         */
        data class CouchRightsRequestError(val throwable: Throwable) :
            ErrorEvent(null, "GCA-9", false)

        data object AdobeAuthError : ErrorEvent(null, "GCA-10", false)

        data object AdobeTVEAuthNeeded : ErrorEvent(null, "GCA-11", true)

        /**
         * Prefixes run from GCA-0 to GCA-12, one per subclass, and none is repeated.
         */
        data class CustomError(override val componentError: ComponentError) :
            ErrorEvent(componentError, "GCA-12", false)
    }
}
