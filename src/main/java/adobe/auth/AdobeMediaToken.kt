/*
 * Holds a serialized media token with its expiry, provider, requestor, user and resource strings.
 */
package adobe.auth

data class AdobeMediaToken(
    val serializedToken: String,
    val expires: String,
    val mvpdId: String,
    val requestor: String,
    val userId: String,
    val resource: String
)
