/*
 * Reports an authentication step as one shared success object or a failure carrying its throwable,
 * with short labels from toString.
 */
package adobe.auth

sealed class AuthOutcome {
    object SuccessOutcome : AuthOutcome() {
        override fun equals(other: Any?): Boolean = this === other || other is SuccessOutcome
        override fun hashCode(): Int = 77457840
        override fun toString(): String = "Success"
    }
    data class FailureOutcome(val throwable: Throwable) : AuthOutcome() {
        override fun toString(): String = "Failure(throwable=$throwable)"
    }
}
