/*
 * Declares one operation that inflates and configures a ViewBinding of type T, with no extra
 * assignments and no root attachment by default.
 */
package rgh.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

sealed class BindingInflater<T: ViewBinding> {
    abstract fun bind(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        binder: (LayoutInflater, ViewGroup?, Boolean) -> T,
        assignments: T.() -> Unit = {},
        attachToRoot:Boolean = false
    ): T
}
