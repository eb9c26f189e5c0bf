package app.geo

/** Where the device's location comes from: the IP lookup (TV) or the GPS fix. */
enum class LocationSource { IP, GPS }
