/*
 * A suspend lambda that returns ContactInfo.empty on every call.
 */
package app.account

import contact.ContactInfo

internal val fetchContactInfoEmpty: suspend () -> ContactInfo = {
    ContactInfo.empty
}
