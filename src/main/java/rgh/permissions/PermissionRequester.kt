package rgh.permissions

/**
 * PermissionsService keeps its implementation only through a WeakReference, and uses hasPermission
 * for rationale decisions.
 */
interface PermissionRequester {

    /**
     * Requests permissions from the user.
     *
     * @param permissions Permission strings to request
     * @return true if the permissions were granted, false otherwise
     */
    suspend fun requestPermissions(permissions: Array<String>): Boolean

    /**
     * Used to decide whether a rationale should be shown for a permission.
     *
     * @param permission Permission string to check
     */
    fun hasPermission(permission: String): Boolean
}
