package rgh.resources

import com.pelveria.msggo.R

/** Drawables the shared screens draw by role. */
object Drawables {
    val DEFAULT_BACKGROUND = R.drawable.background
    val loadingBackground = R.drawable.ic_ellipse
    val loadingSpinner = R.drawable.small_refresh
}
