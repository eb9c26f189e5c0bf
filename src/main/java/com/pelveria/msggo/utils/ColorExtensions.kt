package com.pelveria.msggo.utils

import android.graphics.Color

/**
 * A feed color ("#RRGGBB" or "RRGGBB") as a color int; gray when missing or malformed.
 */
fun String?.toColorInt(): Int {
    if (this.isNullOrBlank()) return Color.GRAY
    return try {
        Color.parseColor(if (startsWith("#")) this else "#$this")
    } catch (e: IllegalArgumentException) {
        Color.GRAY
    }
}
