/*
 * Lists the two environments and parses lowercase names into them, throwing IllegalStateException
 * for any other string.
 */
package device

enum class Environment2 {
    PRODUCTION,
    STAGING;

    companion object {
        fun String.toEnvironment(): Environment2 = when (this) {
            "production" -> PRODUCTION
            "staging" -> STAGING
            else -> throw IllegalStateException("Not implemented: $this")
        }
    }
}
