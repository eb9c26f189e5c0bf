/*
 * Shows a QR code for a string on a coloured box and sizes the code to the space left after
 * padding. The outer box paints the background. The inner constrained box reads its own width and
 * passes it to rememberQrBitmapPainter, and the Fit scale keeps the square code whole inside that
 * space.
 */
package rgh.qrcode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ButtonColorTokens

@Composable
fun QrCode(
    modifier: Modifier = Modifier,
    content: String,
    size: Dp = 22.dp,
    backgroundColor: Color = ButtonColorTokens.background,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .background(
                color = backgroundColor,
            )
    ) {
        // The size parameter is used as padding on every side. With the default of 22.dp, the code
        // is 44.dp narrower than the box.
        BoxWithConstraints(modifier = Modifier.padding(size).fillMaxSize()) {
            val constraintSize = maxWidth
            // Empty content draws no image, so only the background shows.
            if(content.isNotEmpty()) {
                Image(
                    painter = rememberQrBitmapPainter(
                        content = content,
                        size = constraintSize,
                        color = ButtonColorTokens.foreground,
                        backgroundColor = backgroundColor,
                    ),
                    contentDescription = "Qr code $content",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
