/*
 * Streaming or download delivery, each carrying a lowercase string value.
 */
package app.playback.state

enum class DeliveryType(val value: String) {
    STREAMING("streaming"),
    DOWNLOAD("download")
}
