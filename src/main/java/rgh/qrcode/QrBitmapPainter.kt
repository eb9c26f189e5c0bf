/*
 * Renders a string as a QR code and returns it as a Compose painter. A remembered state holds the
 * bitmap, and an effect fills that state by encoding the string with ZXing on a background
 * dispatcher. Until the bitmap arrives, the painter draws a transparent square of the requested
 * pixel size.
 */
package rgh.qrcode

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun rememberQrBitmapPainter(
    content: String,
    size: Dp,
    color: Color,
    backgroundColor: Color
): BitmapPainter {
    val density = LocalDensity.current
    // Rounds the Dp size to whole pixels and uses the result for both width and height. For
    // example, 100.dp at density 2.0 gives a 200 by 200 code.
    val sizePx = with(density) { size.roundToPx() }

    // The state is keyed on content and pixel size, so a change to either starts again from a null
    // bitmap.
    val bitmapState = remember(content, sizePx) { mutableStateOf<Bitmap?>(null) }
    val bitmap = bitmapState.value

    LaunchedEffect(bitmap, sizePx) {
        // Setting the bitmap changes the effect key and restarts the effect, and this check stops
        // that restart from encoding again.
        if (bitmapState.value != null) return@LaunchedEffect
        launch(Dispatchers.Default) {
            val qrCodeWriter = QRCodeWriter()

            // A margin of 0 asks ZXing for no quiet zone around the modules.
            val encodeHints = mutableMapOf<EncodeHintType, Any?>()
                .apply { this[EncodeHintType.MARGIN] = 0 }

            // A WriterException gives null here, and the loop below then fills a sizePx square
            // with the background colour.
            val bitmapMatrix = try {
                qrCodeWriter.encode(
                    /* contents = */ content,
                    /* format  = */ BarcodeFormat.QR_CODE,
                    /* width   = */ sizePx,
                    /* height  = */ sizePx,
                    /* hints   = */ encodeHints
                )
            } catch (ex: WriterException) { null }

            val matrixWidth = bitmapMatrix?.width ?: sizePx
            val matrixHeight = bitmapMatrix?.height ?: sizePx

            val newBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
            for (x in 0 until matrixWidth) {
                for (y in 0 until matrixHeight) {
                    val shouldColorPixel = bitmapMatrix?.get(x, y) == true
                    val pixelColor = if (shouldColorPixel) color else backgroundColor
                    newBitmap.setPixel(x, y, pixelColor.toArgb())
                }
            }
            bitmapState.value = newBitmap
        }
    }

    return remember(bitmap, sizePx) {
        with(
            bitmap ?: Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
                .apply { eraseColor(android.graphics.Color.TRANSPARENT) }
        ) {
            BitmapPainter(this.asImageBitmap())
        }
    }
}
