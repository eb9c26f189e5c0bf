/*
 * Turns a font resource id into a Typeface, using the Context from Koin's global container unless
 * one is passed; a null font throws.
 */
package app.ui.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import org.koin.core.context.GlobalContext

fun loadTypeface(id: Int, context: Context = GlobalContext.get().get()): Typeface {
    return ResourcesCompat.getFont(context, id)!!
}
