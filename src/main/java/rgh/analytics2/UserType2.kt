/*
 * Lists the kinds of user that AnalyticsUser can carry as its type.
 */
package rgh.analytics2

enum class UserType2 {
    ANONYMOUS,
    REGISTERED,
}
