/*
 * A validation outcome is either Success or a Failure (Empty or Regex) that carries the string
 * resource id of its message.
 */
package rgh.validation

import com.pelveria.msggo.R

sealed class ValidationResult {

    data object Success : ValidationResult()

    sealed class Failure(val text: Int) : ValidationResult() {
        data object Empty : Failure(R.string.validation_empty)
        data object Regex : Failure(R.string.validation_regex)
    }
}
