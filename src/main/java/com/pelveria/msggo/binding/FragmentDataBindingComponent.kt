/*
 * A data binding component built per fragment that only creates a FragmentBindingAdapters for it
 * and keeps it privately.
 */
package com.pelveria.msggo.binding

import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment

@Suppress("unused")
class FragmentDataBindingComponent
constructor(fragment: Fragment)
    : DataBindingComponent {
    private val adapter = FragmentBindingAdapters(fragment)
}
