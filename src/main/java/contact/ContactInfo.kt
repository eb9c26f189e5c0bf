/*
 * Holds a contact's email; Empty is a shared blank-email instance.
 */
package contact

data class ContactInfo(
    val email: String,
) {
    companion object {
        val Empty: ContactInfo = ContactInfo(
            email = ""
        )
    }
}
