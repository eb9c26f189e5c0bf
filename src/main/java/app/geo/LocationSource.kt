package app.geo

/** Where the user's country is looked up from: the IP address (TV) or the device's GPS. */
enum class LocationSource {
    IP,
    GPS,
}
