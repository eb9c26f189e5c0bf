/*
 * Lists password rule violations, each carrying the string resource id of its message in text.
 * Because the class is sealed, when expressions over it can be exhaustive.
 */
package rgh.validation

import com.pelveria.msggo.R

sealed class PasswordError(val text: Int) {
    data object LowerCaseError : PasswordError(R.string.password_lower_case)
    data object UpperCaseError : PasswordError(R.string.password_upper_case)
    data object DigitsRequired : PasswordError(R.string.password_digits_required)
    data object Regex : PasswordError(R.string.password_regex)
    data object MinimumLength : PasswordError(R.string.password_minimum_length)
}
