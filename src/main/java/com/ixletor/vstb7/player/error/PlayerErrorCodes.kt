/*
 * Defines the player's integer error codes as fixed offsets from one shared base of 512, so the
 * codes shown here run from 513 to 533.
 */
package com.ixletor.vstb7.player.error

object PlayerErrorCodes {
    /**
     * Every public code is derived from this base, so changing it shifts all of them and leaves
     * the trailing value comments out of step.
     */
    private const val PLAYER_ERROR_BASE = 512 // 0x200

    const val MEDIA_SOURCE_FAILURE = PLAYER_ERROR_BASE + 1 // 513

    const val MEDIA_SOURCE_TIMEOUT = PLAYER_ERROR_BASE + 2 // 514

    const val DRM_PROVISIONING_FAILURE = PLAYER_ERROR_BASE + 3 // 515

    const val DRM_PROVISIONING_TIMEOUT = PLAYER_ERROR_BASE + 4 // 516

    const val DRM_LICENSE_FAILURE = PLAYER_ERROR_BASE + 5 // 517

    const val DRM_LICENSE_TIMEOUT = PLAYER_ERROR_BASE + 6 // 518

    const val DRM_LICENSE_EXPIRED = PLAYER_ERROR_BASE + 7 // 519

    const val MEDIA_PLAYBACK_FAILURE = PLAYER_ERROR_BASE + 8 // 520

    const val MEDIA_PLAYBACK_STALE = PLAYER_ERROR_BASE + 9 // 521

    const val OUT_OF_MEMORY_ERROR = PLAYER_ERROR_BASE + 10 // 522

    const val DEVICE_FAILURE = PLAYER_ERROR_BASE + 11 // 523

    const val EXTERNAL_ABORT = PLAYER_ERROR_BASE + 12 // 524

    const val INVALID_LIVE_MEDIA_SEGMENT = PLAYER_ERROR_BASE + 13 // 525

    const val NETWORK_CONNECTION_FAILURE = PLAYER_ERROR_BASE + 14 // 526

    const val NETWORK_END_POINT_UNREACHABLE = PLAYER_ERROR_BASE + 15 // 527

    /**
     * Offsets 16 and 18 to 20 are not assigned in this object, so the codes are not contiguous.
     */
    const val PLAYBACK_NOT_ALLOWED_ON_INSECURE_DEVICE = PLAYER_ERROR_BASE + 17 // 529

    /**
     * The highest offset here, 21, gives 512 + 21 = 533.
     */
    const val PLAYBACK_BUFFER_TIMEOUT = PLAYER_ERROR_BASE + 21 // 533
}
