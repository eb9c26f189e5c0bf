package com.ixletor.vstb7.player

/**
 * Network stack used by the player for HTTP network operations.
 */
enum class NetworkStack
{
    /**
     * Default network stack.
     */
    BUILT_IN,
    /**
     * Use the Cronet Network Stack from Google Play Services.
     */
    CRONET_GPS,
    /**
     * Use the OkHttp network stack.
     */
    OK_HTTP
}
