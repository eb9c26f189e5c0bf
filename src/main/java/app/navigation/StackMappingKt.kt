/*
 * Maps each target to a stack with state, passing its position in the list.
 */
package app.navigation

import com.velnevan.model.navigation.NavigationTarget

fun List<NavigationTarget>.toStackWithState(): List<NavigationStackWithState> =
    mapIndexed { index, stack -> stack.toStackWithState(index) }
