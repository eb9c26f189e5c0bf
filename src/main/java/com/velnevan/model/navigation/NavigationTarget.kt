/*
 * Identifies a screen by its definition plus the event arguments it was opened with, and can wrap
 * itself as a fresh one-entry stack. Two targets are equal only if their definitions match, their
 * arguments have the same class, and those arguments are equal or identical.
 */
package com.velnevan.model.navigation

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import app.navigation.NavigationStackWithState
import java.util.Stack

@Immutable
data class NavigationTarget(
  val definition: IScreenContextDefinition,
  val arguments: ScreenEvent,
){
  /**
   * For a definition of class Home whose arguments render as id=1, this yields /Home(id=1).
   */
  val segment get() = "/${definition::class.java.simpleName}(${arguments.argsAsString()})"

  override fun toString(): String {
    return "($definition, $arguments)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (NavigationTarget::class.java != other::class.java) return false
    other as NavigationTarget
    if (definition != other.definition) return false
    if (arguments::class.java != other.arguments::class.java) return false
    // The identity check skips the equals call when both targets share one arguments instance.
    if (arguments !== other.arguments && arguments != other.arguments) return false
    return true
  }

  override fun hashCode(): Int {
    var result = definition.hashCode()
    result = 31 * result + arguments.hashCode()
    return result
  }

  // Single-entry stack holding this target, paired with the Push that opened it
  fun toStackWithState(stackPosition: Int): NavigationStackWithState {
    val stack = Stack<NavigationTarget>().apply {
      push(this@NavigationTarget)
    }
    val action = NavigationAction.Push(this, stackPosition, none)
    return NavigationStackWithState(stack, action)
  }

  companion object{
    /**
     * Kept in one private field so every read of none returns the same instance.
     */
    private val None = NavigationTarget(IScreenContextDefinition.None, object : ScreenEvent{})

    @Stable
    val none: NavigationTarget get() = None
  }
}
