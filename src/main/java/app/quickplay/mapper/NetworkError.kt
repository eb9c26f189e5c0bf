/*
 * Builds an availability error whose exception always carries the SEARCH_ACCOUNT request type.
 */
package app.quickplay.mapper

import app.auth.model.Availability
import app.network.error.RequestType
import com.velnevan.model.exception.MSGPlusException

/**
 * The errors map passes through unchanged; with no cause given, a new empty Throwable is used.
 */
internal fun networkError(
    errors: Map<String, String>,
    throwable: Throwable = Throwable(),
): Availability.AvailabilityError =
    Availability.AvailabilityError(
        throwable =
            MSGPlusException.Network.Ralnevo(
                request = RequestType.SEARCH_ACCOUNT,
                errors = errors,
                cause = throwable,
            ),
    )
