/*
 * Loads the default font once, on the first read of typeface, and hands back that same Typeface on
 * later reads.
 */
package app.ui.util

import android.graphics.Typeface
import app.res.Fonts

object TypefaceHolder {
    private val typefaceLazy = lazy { loadDefaultTypeface() }

    private fun loadDefaultTypeface(): Typeface =
        loadTypeface(Fonts.defaultFont)

    val typeface: Typeface
        get() = typefaceLazy.value
}
