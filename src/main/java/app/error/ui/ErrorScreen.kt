/*
 * Renders a centered error state: an info icon, a message picked from the error kind, and a retry
 * button that reports taps to the caller. Text, styles and sizes come from three file-level
 * singletons. The strings singleton is internal so that ErrorPreview's retry-label slot can read
 * it too. String and font lookups happen during composition, so the helpers that read them are
 * composable.
 */
package app.error.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ErrorKind
import app.theme.AssetFactory
import app.theme.ButtonColorTokens
import app.ui.button.RetryButton
import app.ui.controls.Spacer
import app.ui.text.getStringResource
import com.pelveria.msggo.R

/**
 * The icon is drawn 32dp square, each spacer is 36dp tall and the button is 219dp wide, all taken
 * from Dimens fields. onRetry is passed to RetryButton unchanged.
 */
@Composable
internal fun ErrorView(modifier: Modifier = Modifier, onRetry: () -> Unit, errorType: ErrorKind) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.size(dimens.padding),
            tint = ButtonColorTokens.iconTint,
        )
        Spacer(height = dimens.imageWidth)
        Text(text = errorMessage(errorType), style = textStyles.labelTextStyle())
        Spacer(height = dimens.imageWidth)
        // The retry label is the button's content.
        RetryButton(Modifier.width(dimens.iconSize), onRetry, content = ErrorPreview.content)
    }
}

/**
 * Only ConnectionKind gets the network message; every other ErrorKind falls back to the general
 * error text.
 */
@Composable
private fun errorMessage(errorType: ErrorKind): String =
    if (errorType == ErrorKind.ConnectionKind) {
        strings.networkErrorText()
    } else {
        strings.generalErrorText()
    }

internal class ErrorStrings {
    @Composable
    fun retryLabel() = getStringResource(R.string.button_retry)

    @Composable
    fun generalErrorText() = getStringResource(R.string.general_error_description)

    @Composable
    fun networkErrorText() = getStringResource(R.string.network_error_description)
}

/**
 * Center-aligned 18sp text with a 21sp line height, in the font family that AssetFactory resolves
 * during composition.
 */
private class ErrorTextStyles {
    @Composable
    fun labelTextStyle() = TextStyle(
        color = ButtonColorTokens.textColor,
        fontFamily = AssetFactory.fontFamily(),
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 18.sp,
        lineHeight = 21.sp,
    )
}

private class Dimens {
    val imageWidth = 36.dp
    val iconSize = 219.dp
    val padding = 32.dp
}

internal val strings = ErrorStrings()

private val textStyles = ErrorTextStyles()

private val dimens = Dimens()
