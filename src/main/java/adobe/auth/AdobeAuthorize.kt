/*
 * Plain holder of an authorization's lifetime numbers and its mvpd, requestor and resource
 * strings.
 */
package adobe.auth

data class AdobeAuthorize(
    val ttl: Long,
    val expires: Long,
    val mvpd: String,
    val requestor: String,
    val resource: String,
)
