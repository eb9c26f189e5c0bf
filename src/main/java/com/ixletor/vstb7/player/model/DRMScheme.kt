package com.ixletor.vstb7.player.model

/** Supported DRM Schemes */
enum class DRMScheme {

    /** No DRM scheme */
    NONE,

    /** Widevine DRM */
    WIDEVINE,

    /** Playready DRM */
    PLAYREADY,

    /** Clear-Key DRM */
    CLEARKEY;
}
