/*
 * Stores an IBinder in a Bundle under a key, callable statically from Java.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

internal object BundleBinders {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, value: IBinder) {
        bundle.putBinder(key, value)
    }
}
