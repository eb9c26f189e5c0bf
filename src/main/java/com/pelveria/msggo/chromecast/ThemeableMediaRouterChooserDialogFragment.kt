package com.pelveria.msggo.chromecast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import com.pelveria.msggo.R

/**
 * Allows for customization to the Media Router Dialog theme.
 */
class ThemeableMediaRouterChooserDialogFragment : MediaRouteChooserDialogFragment() {

    /**
     * Creates a Media Router Chooser Dialog using the cast chooser dialog theme.
     *
     * @param context Activity's Context.
     * @param savedInstanceState Activity's State.
     */
    override fun onCreateChooserDialog(
        context: Context,
        savedInstanceState: Bundle?
    ): MediaRouteChooserDialog {
        // The theme is passed at construction, so this dialog never uses the default chooser
        // theme.
        return MediaRouteChooserDialog(context, R.style.CastChooserDialogTheme)
    }
}
