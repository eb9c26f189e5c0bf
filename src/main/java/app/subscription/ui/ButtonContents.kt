/*
 * Defines two reusable row-scoped button content lambdas, each showing one text from getStrings()
 * when it is composed.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ButtonContents {
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(getStrings().firstButtonText())
    }

    val secondaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(getStrings().secondButtonText())
    }
}
