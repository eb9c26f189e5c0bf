/*
 * Closed set of error kinds: general, connection and no-data, each a singleton whose toString
 * gives a short label without the Kind suffix.
 */
package app.content

sealed class ErrorKind {
    data object GeneralKind : ErrorKind() {
        override fun toString(): String {
            return "General"
        }
    }

    data object ConnectionKind : ErrorKind() {
        override fun toString(): String {
            return "Connection"
        }
    }

    data object NoDataKind : ErrorKind() {
        override fun toString(): String {
            return "NoData"
        }
    }
}
