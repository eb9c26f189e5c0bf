/*
 * Wraps the injected Fragment in a public property and declares nothing else.
 */
package com.pelveria.msggo.binding

import androidx.fragment.app.Fragment

import javax.inject.Inject

class FragmentBindingAdapters @Inject constructor(
    val fragment: Fragment
)
