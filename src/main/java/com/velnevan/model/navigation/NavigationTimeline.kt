/*
 * Pairs the previous and current navigation actions and exposes their targets, so callers can tell
 * whether the latest step stayed on the same screen with the same arguments.
 */
package com.velnevan.model.navigation

import androidx.compose.runtime.Stable

@Stable
data class NavigationTimeline(
  val previous: NavigationAction,
  val current: NavigationAction,
){
  val currentDefinition get() = current.target.definition
  val currentTarget get() = current.target

  val previousDefinition get() = previous.target.definition
  val previousTarget get() = previous.target

  fun currentSameAsPrevious() =
    currentDefinition == previousDefinition
        && currentTarget.arguments == previousTarget.arguments

  companion object{
    @Stable
    val INITIAL = NavigationTimeline(NavigationAction.None, NavigationAction.None)
  }
}
