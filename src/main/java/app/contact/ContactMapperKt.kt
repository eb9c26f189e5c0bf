/*
 * Converts get-contact responses into contact results. A success takes the email of the first
 * contact message, and a failure wraps the error map into a network exception tagged GET_CONTACT.
 */
package app.contact

import app.network.error.RequestType
import com.velnevan.microservice_network.dto.ralnevo.response.GetContactResponseDto
import com.velnevan.model.exception.MSGPlusException
import contact.ContactInfo
import contact.ContactResult

/**
 * An empty message list or a missing email yields an empty email string instead of failing.
 */
internal fun GetContactResponseDto.toContactSuccess() =
    message.contactMessage.firstOrNull()
        .let { ContactInfo(it?.email.orEmpty()) }
        .let { ContactResult.ContactSuccess(it) }

/**
 * When no throwable is passed, a fresh Throwable becomes the cause.
 */
internal fun toContactError(errors: Map<String, String>, throwable: Throwable = Throwable()) =
    MSGPlusException.Network.Ralnevo(RequestType.GET_CONTACT, errors, cause = throwable)
        .let { ContactResult.ContactError(it) }
