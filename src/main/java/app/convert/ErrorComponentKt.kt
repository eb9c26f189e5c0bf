/*
 * Turns an error's component error code into a failure type by looking it up in a fixed table of
 * code-to-type pairs.
 */
package app.convert

import com.ixletor.vstb7.error.Error
import rgh.failure.FailureType

/**
 * Built on first access and then reused for every later lookup.
 */
private val componentMappings by lazy { createComponentMappings() }

// Component error codes mapped to their failure types
private fun createComponentMappings(): List<Pair<Int, FailureType>> = listOf(
    523 to FailureType.DeviceFailure,
    519 to FailureType.DrmLicenseExpired,
    517 to FailureType.DrmLicenseFailure,
    518 to FailureType.DrmLicenseTimeout,
    515 to FailureType.DrmProvisioningFailure,
    516 to FailureType.DrmProvisioningTimeout,
    524 to FailureType.ExternalAbort,
    525 to FailureType.InvalidLiveMediaSegment,
    520 to FailureType.MediaPlaybackFailure,
    521 to FailureType.MediaPlaybackStale,
    513 to FailureType.MediaSourceFailure,
    514 to FailureType.MediaSourceTimeout,
    526 to FailureType.NetworkConnectionFailure,
    527 to FailureType.NetworkEndPointUnreachable,
    522 to FailureType.OutOfMemory,
    529 to FailureType.InsecureDevice,
)

/**
 * Takes the first pair whose code equals componentErrorCode exactly; for example, 517 gives
 * DrmLicenseFailure, while a code missing from the table, such as 512, gives Unknown.
 */
fun Error.toErrorComponent(): FailureType {
    return componentMappings.find { componentErrorCode == it.first }?.second ?: FailureType.Unknown
}
