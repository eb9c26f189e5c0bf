package app.navigation

import com.velnevan.model.navigation.NavigationTarget

/** A back stack as a path: each target's segment from the bottom up, e.g. "/Home()/Details(id=1)". */
fun List<NavigationTarget>.toPath(): String = joinToString("") { it.segment }
