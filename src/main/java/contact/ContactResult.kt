/*
 * Carries either a ContactInfo on success or the throwable on failure.
 */
package contact

sealed class ContactResult {
    data class ContactSuccess(val contactInfo: ContactInfo) : ContactResult()
    data class ContactError(val throwable: Throwable) : ContactResult()
}
