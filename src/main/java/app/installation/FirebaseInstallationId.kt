/*
 * Holds a Firebase installation ID and an auth token, either of which may be null.
 */
package app.installation

internal data class FirebaseInstallationId(val fid: String?, val authToken: String?)
