package com.ixletor.vstb7.player.offline.model

/**
 * Conditions for running downloads. DownloadProperties asks only for NETWORK by default.
 */
enum class DownloadRequirements {
    /**
     * Requirement that the device has network connectivity.
     */
    NETWORK,

    /**
     * Requirement that the device has network connectivity that is unmetered.
     */
    NETWORK_UNMETERED,
    /**
     * Requirement that the device is idle.
     */
    DEVICE_IDLE,
    /**
     * Requirement that the device is charging.
     */
    DEVICE_CHARGING,
    /**
     * Requirement that the device's storage is not low.
     */
    DEVICE_STORAGE_NOT_LOW
}
