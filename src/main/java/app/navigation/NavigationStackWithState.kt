/*
 * Pairs a stack of navigation targets with a navigation action. Its text form lists only each
 * target definition's class, from the bottom of the stack to the top, and leaves out the state.
 */
package app.navigation

import com.velnevan.model.navigation.NavigationAction
import com.velnevan.model.navigation.NavigationTarget
import java.util.Stack

data class NavigationStackWithState(
    val stack: Stack<NavigationTarget>,
    var state: NavigationAction,
) {
    override fun toString(): String {
        val stackPresentation = stack
            .toList()
            .map { it.definition::class.java }
        return "NavigationStackWithState(stack=$stackPresentation)"
    }

}
