/*
 * Two session kinds; unlike the other enums here, they carry no string.
 */
package com.ixletor.vstb7.analytics.model

enum class ReportingSessionType {
    APPLICATION,
    PLAYBACK
}
