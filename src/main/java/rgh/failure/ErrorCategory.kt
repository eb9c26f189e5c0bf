package rgh.failure

/**
 * Error categories with the prefixes of their error codes.
 */
enum class ErrorCategory(val prefix: String) {
    /**
     * UNKNOWN uses the prefix "ANY", so prefixes do not follow the constant names.
     */
    UNKNOWN("ANY"),
    ALL("ALL"),
    DOWNLOAD("DLO"),
    INTERNAL("INT"),
    NETWORK("NET"),
    PLAYBACK("PLY"),
    SECURITY("SEC"),
    SERVER("SRV"),
    THIRD_PARTY("3PT"),
    VALIDATION("VAL"),
    ANALYTICS("ANA")
}
