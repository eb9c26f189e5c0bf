package app.style

import com.pelveria.msggo.R

/** Drawable ids of the player's control icons (placeholder art in res/drawable). */
object PlayerDrawables {
    val textTrackEnabled: Int = R.drawable.ic_closed_captions_on
    val textTrackDisabled: Int = R.drawable.ic_closed_captions_off
    val displayModePortrait: Int = R.drawable.ic_display_mode_portrait
    val displayModeLandscape: Int = R.drawable.ic_display_mode_landscape
}
