/*
 * Two composables each show a progress indicator centred in a full-width box; they differ only in
 * that the banner variant paints the box with the button background colour token.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.controls.CircularProgress
import app.theme.ButtonColorTokens

@Composable
internal fun renderContent() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        content = {
            CircularProgress(modifier = Modifier.Companion.align(Alignment.Companion.Center))
        }
    )
}

@Composable
internal fun renderBanner() {
    // The background is applied after fillMaxWidth, so it covers the whole width.
    Box(
        modifier = Modifier.fillMaxWidth().background(ButtonColorTokens.backgroundColor),
        content = {
            CircularProgress(modifier = Modifier.Companion.align(Alignment.Companion.Center))
        }
    )
}
