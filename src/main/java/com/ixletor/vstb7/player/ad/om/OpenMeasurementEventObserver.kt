package com.ixletor.vstb7.player.ad.om

/**
 * Receiver of the open-measurement events of ad playback.
 */
interface OpenMeasurementEventObserver
