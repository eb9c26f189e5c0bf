package app.navigation

import com.velnevan.model.navigation.NavigationTarget
import java.util.Stack

/** The back stack as one path: its screens' segments from the bottom up ("/Home()/Details(...)"). */
fun Stack<NavigationTarget>.toPath(): String = joinToString("") { it.segment }
