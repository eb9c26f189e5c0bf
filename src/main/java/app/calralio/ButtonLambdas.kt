/*
 * Holds one composable content lambda, run with a z receiver, that fetches error text and its text
 * style and passes both to b.
 */
package app.calralio

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import rgh.d0.z
import rgh.l0.b

object ButtonLambdas {
    val content: @Composable z.() -> Unit = {
        val text = getErrorStrings().text()
        val style = getErrorTextStyles().style()
        b(
            text = text,
            fontWeight = FontWeight.Companion.c(),
            style = style,
        )
    }
}
