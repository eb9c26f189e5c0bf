/*
 * Makes every instance of one NavigationKey subclass equal to every other, with a shared constant
 * hash code.
 */
package com.velnevan.model.navigation

import androidx.compose.runtime.Stable

@Stable
abstract class NavigationKey : NavigationStack<Any>(Any()){
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (this::class.java != other::class.java) return false
    return true
  }

  override fun hashCode(): Int {
    return 31
  }
}
