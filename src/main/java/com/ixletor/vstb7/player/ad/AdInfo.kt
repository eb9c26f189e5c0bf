package com.ixletor.vstb7.player.ad

/**
 *  This class represent the information contained in an Ad.
 */
data class AdInfo(val adID: String,
                  val sequence : Int,
                  val adStartTimeOffsetMs: Double = TIME_VALUE_UNKNOWN,
                  val durationMs : Double = TIME_VALUE_UNKNOWN,
                  val remainingTimeMs: Double = TIME_VALUE_UNKNOWN,
                  val isSkippable: Boolean = false,
                  val skipOffsetMs: Double? = TIME_VALUE_UNKNOWN,
                  val isFiller: Boolean = false,
                  val adBreakInfo: AdBreakInfo? = null,
                  val adVastProperties: AdVASTProperties? = null){

}
