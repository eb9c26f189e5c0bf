/*
 * Holds a nullable advertising ID and the ad-tracking limit flag.
 */
package app.advertising

data class AdvertisingInfo(
    val id: String?,
    val isLimitAdTrackingEnabled: Boolean
)
