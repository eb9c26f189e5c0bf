package com.ixletor.vstb7.player.model

/** Time threshold value representing the distance from the live edge at which positions are considered relevant. */
const val DEFAULT_LIVE_EDGE_POSITION_THRESHOLD: Int = 20
/**
 * Time threshold value representing the distance from the current window buffered position
 * at which positions are considered relevant.
 */
const val DEFAULT_CURRENT_WINDOW_BUFFERED_POSITION_THRESHOLD: Int = 40
/** Time interval in MS between monitoring type of actions */
const val DEFAULT_MONITORING_TIME_INTERVAL_MS: Int = 10 * 1000 // 10s
/** Constant value to set values representing positions as invalid */
const val POSITION_UNSET: Int = -1
/** Constant value to set values representing lengths as invalid */
const val LENGTH_UNSET: Int = -1
/** Constant value to set values representing time instants as invalid */
const val TIME_UNSET: Long = -9223372036854775807L
/** The default value for Int-typed parameters. */
const val DEFAULT_INT_VAL: Int = 0
/** Default value to set Index values to invalid state */
const val INDEX_UNSET: Int = -1
/** Default value to set percentage values to invalid state */
const val PERCENTAGE_UNSET: Int = -1
/** Default value to set ratio values to invalid state */
const val RATIO_UNSET: Float = -1f
/** Unknown value representation for a [String] */
const val UNKNOWN: String = "UNKNOWN"
/** Unknown value representation for a [Double] */
const val UNKNOWN_DOUBLE_VAL: Double = -1.0
/** Unknown value representation for a [Long] */
const val UNKNOWN_LONG_VAL: Long = -1
/** Unknown value representation for a [Int] */
const val UNKNOWN_INT_VAL: Int = -1
/** Unknown value representation for a [Float] */
const val UNKNOWN_FLOAT_VAL: Float = -1f
/** The default value for string-typed parameters. */
const val EMPTY_TEXT: String = ""
/** The default value for long-typed parameters. */
const val DEFAULT_LONG_VAL: Long = 0L
/** This value is used to indicate a timestamp corresponding to the end of the source. */
const val TIME_END_OF_SOURCE: Long = Long.MIN_VALUE
/** Defines the default value for double parameters */
const val DEFAULT_DOUBLE_VAL: Double = 0.0
/** Defines the default value for boolean parameters */
const val DEFAULT_BOOL_VAL: Boolean = false
