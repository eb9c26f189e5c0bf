/*
 * Serializable password rules made of character-class flags, a regex string and a minimum length,
 * all of which are required when decoding.
 */
package com.velnevan.model.config

import kotlinx.serialization.Serializable

@Serializable
data class PasswordPolicy(
    val lowercaseRequired: Boolean,
    val uppercaseRequired: Boolean,
    val digitsRequired: Boolean,
    val regex: String,
    val minimumLength: Int,
) {
    companion object {
        /**
         * Fallback policy with no requirements: every flag is false and the length is zero.
         */
        val Empty: PasswordPolicy = PasswordPolicy(
            lowercaseRequired = false,
            uppercaseRequired = false,
            digitsRequired = false,
            regex = "",
            minimumLength = 0,
        )
    }
}
