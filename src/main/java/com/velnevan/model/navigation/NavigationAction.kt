/*
 * Describes navigation steps as a sealed family of actions, each naming a target screen, a stack
 * position and a creation time. Push also records an entry point, ChangeStack is created already
 * marked executed, and None stands for no action.
 */
package com.velnevan.model.navigation

import androidx.compose.runtime.Immutable

/**
 * Subclasses redeclare target and stackPosition in their data-class constructors, so equality
 * between actions ignores timestamp and the mutable wasExecuted flag.
 */
sealed class NavigationAction(
  open val target: NavigationTarget,
  open val stackPosition: Int,
  open val timestamp: Long = System.currentTimeMillis(),
  var wasExecuted: Boolean = false,
){
  @Immutable
  data object None : NavigationAction(target = NavigationTarget.none, stackPosition = -1, timestamp = 0L) {
    override fun toString(): String {
      return "None"
    }
  }

  @Immutable
  data class Push(override val target: NavigationTarget, override val stackPosition: Int, val entryPoint: NavigationTarget) : NavigationAction(target = target, stackPosition = stackPosition)

  @Immutable
  data class PushClearStack(override val target: NavigationTarget, override val stackPosition: Int) : NavigationAction(target = target, stackPosition = stackPosition)

  @Immutable
  data class Pop(override val target: NavigationTarget, override val stackPosition: Int) : NavigationAction(target = target, stackPosition = stackPosition)

  @Immutable
  data class PopClearStack(override val target: NavigationTarget, override val stackPosition: Int) : NavigationAction(target = target, stackPosition = stackPosition)

  @Immutable
  data class Swap(override val target: NavigationTarget, override val stackPosition: Int) : NavigationAction(target = target, stackPosition = stackPosition)

  @Immutable
  data class ChangeStack(override val target: NavigationTarget, override val stackPosition: Int) : NavigationAction(target = target, stackPosition = stackPosition, wasExecuted = true)
}
