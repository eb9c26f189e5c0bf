package app.stacks

import app.navigation.toPath
import com.velnevan.model.navigation.NavigationTarget
import java.util.Stack

/** The path of the back stack as it stands: the current screen's path. */
fun Stack<NavigationTarget>.top(): String = at(0)

/** The path of the back stack without its [n] topmost entries; at(1) is the screen before the current one. */
fun Stack<NavigationTarget>.at(n: Int): String = take(maxOf(size - n, 0)).toPath()
