package app.res

import com.pelveria.msggo.R

/** Font resources: the subtitle typeface (a Latin subset of DejaVu Sans). */
object Fonts {
    val defaultFont = R.font.subtitle_sans
}
