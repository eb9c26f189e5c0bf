/*
 * Runs the supplied binder with the given container and attach flag, then applies the assignments
 * block before returning the binding.
 */
package rgh.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class DefaultBindingInflater<T : ViewBinding> : BindingInflater<T>() {
    override fun bind(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        binder: (LayoutInflater, ViewGroup?, Boolean) -> T,
        assignments: T.() -> Unit,
        attachToRoot:Boolean
    ): T{
        val binding = binder(layoutInflater,container,attachToRoot)
        // Assignments run first, so callers receive a binding that is already configured.
        assignments(binding)
        return binding
    }
}
