package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import app.tvprovider.TvProvider
import app.theme.appFontFamily
import app.theme.AppColors

/**
 * This is a composable lambda rather than a value, so it must be invoked during composition, and
 * each call builds a new TextStyle.
 */
private val defaultTextStyle = @Composable {
    TextStyle(
        fontFamily = appFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        color = AppColors.labelColor,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp
    )
}

/**
 * On success the loaded provider image is drawn (the default success content); if it fails to
 * load, the provider's display name is shown centered instead, the explicit textAlign overriding
 * the style's Start alignment.
 */
@Composable
fun ProviderAvatar(
    modifier: Modifier = Modifier,
    provider: TvProvider
) {
    // With a null content description, accessibility services do not announce the image itself.
    SubcomposeAsyncImage(
        model = provider.imageUrl,
        contentDescription = null,
        modifier = modifier.wrapContentSize(),
        loading = ImageComposables.imageLambda,
        error = { _ ->
            Text(modifier = Modifier.fillMaxWidth(), text = provider.displayName, textAlign = TextAlign.Center, style = defaultTextStyle())
        },
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop
    )
}
