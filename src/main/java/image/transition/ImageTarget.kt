package image.transition

import android.graphics.drawable.Drawable
import rgh.target.Target

/**
 * A [Target] with a [Drawable] instance that can be fetched.
 */
interface ImageTarget : Target {
    /**
     * Returns the drawable the target currently shows, which a cross-fade starts from.
     */
    fun getDrawable(): Drawable
}
