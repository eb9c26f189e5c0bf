/*
 * Holds the colors, edge style and optional typeface for drawing captions; only foreground and
 * background colors are required.
 */
package com.ixletor.vstb7.player.text

import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * windowColor defaults to 0, which as an ARGB int is fully transparent.
 */
class CaptionStyle(
        @ColorInt val foregroundColor: Int,
        @ColorInt val backgroundColor: Int,
        @ColorInt val windowColor: Int = 0,

        val edgeType: EdgeType = EdgeType.NONE,
        @ColorInt val edgeColor: Int = Color.WHITE,
        val typeface: Typeface? = null
)
