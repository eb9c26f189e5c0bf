/*
 * Exposes Android's built-in email address regex Pattern through a getter function.
 */
package app.validation

import android.util.Patterns as TextPatterns
import java.util.regex.Pattern

private val emailPattern = TextPatterns.EMAIL_ADDRESS

fun getEmailPattern(): Pattern {
    return emailPattern
}
