package app.stacks

import com.velnevan.model.navigation.NavigationTarget
import java.util.Stack

/** The path segment of the screen on top of the back stack, "" when the stack is empty. */
fun Stack<NavigationTarget>.top(): String = if (empty()) "" else peek().segment

/** The path segment of the screen [depth] entries below the top, "" when the stack is not that deep. */
fun Stack<NavigationTarget>.at(depth: Int): String = getOrNull(size - 1 - depth)?.segment.orEmpty()
