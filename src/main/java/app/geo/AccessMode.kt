package app.geo

/** How a location was obtained: none yet, from the device's position, or from the subscription's zone. */
enum class AccessMode { EMPTY, GEO, SUBSCRIPTION }
