package contact

/**
 * Either the loaded contact or the failure; a when over it needs no else.
 */
sealed class ContactResult {
    data class Success(val contactInfo: ContactInfo) : ContactResult()
    data class Error(val throwable: Throwable) : ContactResult()
}
