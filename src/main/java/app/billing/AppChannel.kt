/*
 * Immutable value holding an app's id, name, channel and ad-word label.
 */
package app.billing

data class AppChannel(
    val appId: String,
    val appName: String,
    val appChannel: String,
    val adWordLabel: String
)
