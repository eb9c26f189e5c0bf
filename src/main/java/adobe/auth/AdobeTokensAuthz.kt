/*
 * Carries the same five fields as AdobeAuthorize, with data-class equality and copy.
 */
package adobe.auth

data class AdobeTokensAuthz(
    val ttl: Long,
    val expires: Long,
    val mvpd: String,
    val requestor: String,
    val resource: String,
)
