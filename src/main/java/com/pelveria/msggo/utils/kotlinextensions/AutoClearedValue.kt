package com.pelveria.msggo.utils.kotlinextensions

import androidx.fragment.app.Fragment

/**
 * The returned AutoClearedValue is bound to this fragment; T must be given at the call site.
 */
fun <T> Fragment.autoCleared() = AutoClearedValue<T>(this)
