package com.ixletor.vstb7.player.text

/**
 * Style and text size are set independently; each has a user-default and an explicit variant.
 */
interface CaptionSettingsSelector {
    fun setUserDefaultStyle()
    fun setStyle(captionStyle: CaptionStyle)
    fun setUserDefaultTextSize()
    fun setFixedTextSize(unit: Int, size: Float)

    /**
     * Sets the subtitle text size as a fraction of the view's height.
     */
    fun setFractionalTextSize(fractionOfHeight: Float, ignorePadding:Boolean = false)
    fun setSubtitleBottomMarginPosition(subtitleBottomMarginPosition: Int)
}
