/*
 * Pairs nine of the nullable IndustryIcon fields with string keys, each spelled exactly like the
 * matching IndustryIcon property name.
 */
package com.ixletor.vstb7.player.ad

/**
 * The industry standard for VAST icon properties.
 */
enum class IndustryIconProperty(val key: String) {
    ICON_PROGRAM("program"),
    ICON_WIDTH("width"),
    ICON_HEIGHT("height"),
    ICON_X_POSITION("xPosition"),
    ICON_Y_POSITION("yPosition"),
    ICON_OFFSET("offset"),
    ICON_DURATION("duration"),
    ICON_API_FRAMEWORK("apiFramework"),
    ICON_ALT_TEXT("altText")
}
