/*
 * Navigation helpers that read the top of a screen stack safely and size the navigation bar.
 */
package rgh.navigation2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.NavigationTarget
import app.ui.controls.IndicatorSizes
import java.util.Stack

/**
 * An empty stack yields NavigationTarget.none, because Stack.peek would throw EmptyStackException.
 */
fun Stack<NavigationTarget>.topScreenOrNone(): NavigationTarget =
    if (empty()) NavigationTarget.none else peek()

/**
 * Gives 0.dp when the bar is hidden, otherwise the small indicator size.
 */
fun IScreenContextDefinition.navigationBarHeight(): Dp =
if (navigationBarVisible()) IndicatorSizes.smallSize else 0.dp
