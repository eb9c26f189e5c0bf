package com.pelveria.msggo.binding

import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.databinding.BindingAdapter

object BindingAdapters {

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
        // Each rebinding adds another watcher, and watchers added earlier stay attached to the
        // EditText.
        editText.addTextChangedListener(textWatcher)
    }
}
