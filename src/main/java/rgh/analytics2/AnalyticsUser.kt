package rgh.analytics2

/**
 * Represents a user in the analytics context.
 *
 * @param id The unique identifier of the user.
 * @param type The type of the user.
 */
data class AnalyticsUser(
    val id: String?, // User's unique ID related to analytics
    val type: UserType2
)
