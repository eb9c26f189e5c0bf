/*
 * Uppercases text with Locale.ROOT, so the result does not depend on the device locale, and
 * recomputes only when the string changes.
 */
package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.Locale

@Composable
fun String.toUpperCaseText(): String {
    return remember(this) {
        uppercase(Locale.ROOT)
    }
}
