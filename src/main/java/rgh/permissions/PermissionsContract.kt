package rgh.permissions

import app.service2.ServiceContext

/**
 * Performs permission requests, currently for the location permissions.
 */
interface PermissionsContract : ServiceContext {
    /**
     * Requests the fine and coarse location permissions.
     *
     * Returns right away if both are already granted; otherwise requests them from the user.
     * If the user denies them and a rationale should be shown, a dialog offers to retry the
     * request or to open the app settings.
     *
     * Only one request sequence runs at a time.
     *
     * @return `true` if the location permissions are granted, `false` if denied
     * @throws MSGPlusException.Permissions.PermissionsRequesterNotAvailable
     *         if the permission requester reference is not available
     */
    suspend fun requestLocationPermissions(): Boolean
}
