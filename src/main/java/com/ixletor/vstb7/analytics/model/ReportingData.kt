package com.ixletor.vstb7.analytics.model

/**
 * A part of the analytics model that reports itself as key/value pairs under its [data] map.
 */
interface ReportingData {
    val data: MutableMap<String, Any>
}
