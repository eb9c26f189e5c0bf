/*
 * Checks passwords against a configurable policy and classifies email input. validate runs each
 * enabled rule in turn and adds a localized message for each rule that fails, so an empty list
 * means the password passed. classifyEmail returns a single ValidationResult and tests for blank
 * input before the pattern.
 */
package app.validation2

import app.validation.getEmailPattern
import app.strings.StringResources.getString as localize
import app.strings.StringResources.getStringWithParams as localizeWithParams
import rgh.validation.PasswordError
import rgh.validation.ValidationResult
import com.velnevan.model.config.PasswordPolicy

object PasswordValidator {
/**
 * The order of the checks sets the order of the messages: lowercase, uppercase, digit, custom
 * characters, then length.
 */
fun validate(text: String, passwordPolicy: PasswordPolicy): List<String> {
    val errors = ArrayList<String>()
    if (violatesIfRequired(passwordPolicy.lowercaseRequired) { !Regex("[a-z]").containsMatchIn(text) }) {
        errors.add(localize(PasswordError.LowerCaseError.text))
    }
    if (violatesIfRequired(passwordPolicy.uppercaseRequired) { !Regex("[A-Z]").containsMatchIn(text) }) {
        errors.add(localize(PasswordError.UpperCaseError.text))
    }
    if (violatesIfRequired(passwordPolicy.digitsRequired) { !Regex("\\d").containsMatchIn(text) }) {
        errors.add(localize(PasswordError.DigitsRequired.text))
    }
    if (violatesIfRequired(!passwordPolicy.regex.isBlank()) {
            // The policy regex is wrapped in brackets, so it acts as a character set; with regex
            // "!@#", any one of those characters in the text passes.
            !Regex("[${passwordPolicy.regex}]").containsMatchIn(text)
        }
    ) {
        errors.add(localizeWithParams(PasswordError.Regex.text, mapOf("regex" to passwordPolicy.regex)))
    }
    with(passwordPolicy) {
        // A minimum of zero or less turns the check off; with a minimum of 8, a 6-character text
        // adds one message.
        if (violatesIfRequired(minimumLength > 0) { minimumLength > text.length }) {
            errors.add(
                localizeWithParams(
                    PasswordError.MinimumLength.text,
                    mapOf("minCharacters" to minimumLength.toString())
                )
            )
        }
    }
    return errors
}

// Runs the check only when the policy requires it.
private fun violatesIfRequired(requirement: Boolean, test: () -> Boolean): Boolean =
    if (requirement) test() else false

fun classifyEmail(email: String): ValidationResult {
    return when {
        // Input that is empty or only whitespace is reported as Empty without trying the pattern.
        email.isBlank() -> ValidationResult.Failure.Empty
        !getEmailPattern().matcher(email).matches() -> ValidationResult.Failure.Regex
        else -> ValidationResult.Success
    }
}
}
