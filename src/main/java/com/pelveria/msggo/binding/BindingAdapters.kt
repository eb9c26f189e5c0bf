/*
 * Data binding adapters for two attributes. One switches a view between visible and gone. The
 * other attaches a text watcher to an EditText and remembers it per EditText, so that the next
 * binding can detach it first.
 */
package com.pelveria.msggo.binding

import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.databinding.BindingAdapter
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object BindingAdapters {

    /**
     * Weak keys and weak references to watchers mean this map keeps neither the EditText nor the
     * watcher alive.
     */
    private val boundTextWatchers = WeakHashMap<EditText, WeakReference<TextWatcher>>()

    @BindingAdapter("visibleGone")
    @JvmStatic
    fun showHide(
        view: View,
        show: Boolean
    ) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("textChangedListener")
    fun bindTextWatcher(editText: EditText, textWatcher: TextWatcher?) {
        // Each rebinding replaces the watcher that was bound to the EditText before.
        boundTextWatchers.remove(editText)?.get()?.let { editText.removeTextChangedListener(it) }
        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher)
            boundTextWatchers[editText] = WeakReference(textWatcher)
        }
    }
}
