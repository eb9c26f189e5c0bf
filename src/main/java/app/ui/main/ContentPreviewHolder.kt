/*
 * Holds a shared composable lambda that displays the navigation host screen.
 */
package app.ui.main

import androidx.compose.runtime.Composable
import app.navigation3.NavigationHostScreen

object ContentPreviewHolder {
    val contentLambda: @Composable () -> Unit = {
        NavigationHostScreen()
    }
}
