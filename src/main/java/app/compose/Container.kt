/*
 * Gives a screen a full-size themed background with the shared screen background drawn beneath its
 * content.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ButtonColorTokens
import rgh.background.ScreenBackground

@Composable
fun Container(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The caller's modifier comes first, so its size or padding applies before the background
    // colour is painted.
    Box(modifier = modifier.background(ButtonColorTokens.backgroundColor).fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Box stacks its children in order, so ScreenBackground is drawn first and the content
            // sits on top.
            ScreenBackground()
            content()
        }
    }
}
