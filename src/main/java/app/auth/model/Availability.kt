/*
 * Three-way availability outcome: available, unavailable, or an error whose display message
 * defaults to empty.
 */
package app.auth.model

sealed interface Availability {
    data object Available : Availability {
        override fun toString(): String = "Available"
    }

    data object Unavailable : Availability {
        /**
         * Prints as NotAvailable rather than Unavailable, so logs show that text.
         */
        override fun toString(): String = "NotAvailable"
    }

    data class AvailabilityError(
        val uiMessage: String = "",
        val throwable: Throwable,
    ) : Availability {
        override fun toString(): String = "Error(uiMessage=$uiMessage, throwable=$throwable)"
    }
}
