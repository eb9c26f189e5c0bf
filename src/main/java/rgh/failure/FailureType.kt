/*
 * Lists failure kinds as data objects of a sealed class: each is one instance whose toString is
 * its name, and a when can cover all of them.
 */
package rgh.failure

/**
 * Defines all the types of failures supported.
 */
sealed class FailureType {
    data object Unknown : FailureType()
    data object OutOfMemory : FailureType()
    data object DeviceFailure : FailureType()

    data object MediaSourceFailure : FailureType()
    data object MediaSourceTimeout : FailureType()
    data object MediaPlaybackFailure : FailureType()
    data object MediaPlaybackStale : FailureType()

    data object NetworkConnectionFailure : FailureType()
    data object NetworkEndPointUnreachable : FailureType()

    /**
     * DRM failures are split by stage, provisioning and license, and only the license stage has an
     * expired kind.
     */
    data object DrmProvisioningFailure : FailureType()
    data object DrmProvisioningTimeout : FailureType()

    data object DrmLicenseFailure : FailureType()
    data object DrmLicenseTimeout : FailureType()
    data object DrmLicenseExpired : FailureType()

    data object ExternalAbort : FailureType()

    data object InsecureDevice : FailureType()
    data object InvalidLiveMediaSegment : FailureType()
}
