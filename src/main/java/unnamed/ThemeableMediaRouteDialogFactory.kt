package unnamed

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory
import com.pelveria.msggo.chromecast.ThemeableMediaRouterChooserDialogFragment

/**
 * Gives the cast button the chooser themed with the app's cast chooser theme.
 */
class ThemeableMediaRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment =
        ThemeableMediaRouterChooserDialogFragment()
}
