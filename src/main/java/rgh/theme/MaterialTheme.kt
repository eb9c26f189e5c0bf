/*
 * Three @ReadOnlyComposable getters, callable only from composable code. Each returns current from
 * the object that t.c(), J.a() or F.a() returns.
 */
package rgh.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import rgh.theme.E
import rgh.theme.F
import rgh.theme.I
import rgh.theme.J
import rgh.theme.s
import rgh.theme.t

object MaterialTheme {
    val colorScheme: s
        @Composable
        @ReadOnlyComposable
        get() = t.c().current

    val typography: I
        @Composable
        @ReadOnlyComposable
        get() = J.a().current

    val shapes: E
        @Composable
        @ReadOnlyComposable
        get() = F.a().current
}
