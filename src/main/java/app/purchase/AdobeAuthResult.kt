package app.purchase

/** Outcome of the TV-provider (Adobe) authorization steps of [AdobeAuthService]. */
sealed class AdobeAuthResult {
    data object Success : AdobeAuthResult()

    /** The provider no longer knows this device or customer: the TV-provider sign-in must be done again. */
    data object TveRegistrationNeeded : AdobeAuthResult()

    data class Failure(val throwable: Throwable) : AdobeAuthResult()

    /** Authorization holds; carries the Adobe access token the media token request needs. */
    data class AccessToken(val token: String) : AdobeAuthResult()

    /** The short-lived media token playback sends to the content authorization. */
    data class MediaToken(val token: String) : AdobeAuthResult()
}
