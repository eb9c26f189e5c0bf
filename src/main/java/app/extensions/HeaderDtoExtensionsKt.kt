/*
 * True only for a non-null header whose code is -1; otherwise false.
 */
package app.extensions

import com.velnevan.microservice_network.dto.quickplay.model.HeaderDto

fun HeaderDto?.isUnsetCode(): Boolean = this?.code?.let { it == -1 } ?: false
