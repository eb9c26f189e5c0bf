/*
 * Advances a timeline by one step: the old current becomes previous, and the old previous is
 * dropped. For example, (A, B) with current C gives (B, C).
 */
package app.navigation

import com.velnevan.model.navigation.NavigationAction
import com.velnevan.model.navigation.NavigationTimeline

fun navigationTimeline(
    previous: NavigationTimeline,
    current: NavigationAction,
): NavigationTimeline {
    return NavigationTimeline(
        previous = previous.current,
        current = current,
    )
}
