/*
 * Defines the closed set of user attributes. Each subtype fixes its key string and passes its own
 * property as the value, so callers can read key and value without matching on the subtype.
 */
package app.analytics

sealed class UserAttribute(
    val key: String,
    val value: Any?
) {
    /**
     * The value is null when no end time is known, as produced by toCouchRightsAttribute.
     */
    data class CouchRights(
        val isBeforeEndDate: String?
    ) : UserAttribute(
        "couch_rights",
        isBeforeEndDate
    )

    data class FavoriteTeams(
        val teams: List<String>
    ) : UserAttribute(
        "favorite_teams",
        teams
    )

    data class SubscriptionPlanType(
        val planType: String
    ) : UserAttribute(
        "plan_type",
        planType
    )

    data class UserRole(
        val userRole: String
    ) : UserAttribute(
        "role",
        userRole
    )

    data class ZipCode(
        val zipCode: String
    ) : UserAttribute(
        "zip_code",
        zipCode
    )
}
