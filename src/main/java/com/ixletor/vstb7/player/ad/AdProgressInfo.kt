package com.ixletor.vstb7.player.ad

/**
 * Progress of the advert playing within its break (durations and progress in milliseconds).
 */
data class AdProgressInfo(
    val advertBreakDuration: Long,
    val advertsInBreak: Int,
    val currentAdvertInBreak: Int,
    val currentAdvertDuration: Long,
    val currentAdvertProgress: Long
)
