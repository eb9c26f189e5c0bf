/*
 * Two platform kinds, each carrying its lowercase string value.
 */
package com.ixletor.vstb7.analytics.model

enum class PlatformType(val type: String) {
    WEB("web"), APP("app")
}
