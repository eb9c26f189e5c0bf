/*
 * Builds a screen that shows a logo, a title, a numbered step with instruction text, and a QR code
 * beside them. QrScreen takes the UI state from LegalViewModel, which Koin supplies by default,
 * and passes it to QrScreenContent, which lays everything out. The private holder classes provide
 * the strings, spacing and text styles, and the state's text is the only dynamic value.
 */
package app.qrscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel
import app.legal2.LegalUiState
import app.legal2.LegalViewModel
import app.ui.controls.Spacer
import app.compose.Container as BasicScreen
import app.ui.textfield.Badge
import app.ui.logo.Logo
import rgh.qrcode.QrCode
import app.theme.AppColors
import app.theme.appFontFamily
import com.pelveria.msggo.R

/**
 * The view model is a default parameter, so previews or tests can pass their own LegalViewModel
 * instead of the Koin-injected one.
 */
@Composable
fun QrScreen(viewModel: LegalViewModel = koinViewModel()) {
    val uiState: LegalUiState = viewModel.uiState
    QrScreenContent(uiState)
}

private class QrScreenStrings {
    @Composable fun alternative(): String = stringResource(id = R.string.qr_screen_alternative)
    @Composable fun step(): String = stringResource(id = R.string.qr_screen_step)
    @Composable fun title(): String = stringResource(id = R.string.tos_and_pp_screen_title)
}

/**
 * Fixed layout sizes for the screen; qrCodeSize also sets how much row width the text column gives
 * up.
 */
private class QrScreenDimens {
    val logoHeight: Dp = 88.dp
    val logoBottomSpacing: Dp = 44.dp
    val titleSpacing: Dp = 34.dp
    val badgeSpacing: Dp = 22.dp
    val textSpacing: Dp = 14.dp
    val qrCodeSize: Dp = 200.dp
}

private class QrScreenTextStyles {
    /**
     * The line height equals the font size, so wrapped lines are spaced exactly one font size
     * apart with no extra leading.
     */
    @Composable fun body(): TextStyle = TextStyle(
        color = AppColors.textPrimary,
        fontSize = 14.sp,
        fontFamily = appFontFamily(),
        lineHeight = 14.sp
    )
    @Composable fun title(): TextStyle = TextStyle(
        color = AppColors.textPrimary,
        fontSize = 18.sp,
        fontFamily = appFontFamily(),
        lineHeight = 18.sp
    )
}

/**
 * The holders are created once per process, while their composable getters resolve strings and
 * fonts again on each call during composition.
 */
private val strings = QrScreenStrings()
private val dimens = QrScreenDimens()
private val textStyles = QrScreenTextStyles()

@Composable
private fun QrScreenContent(uiState: LegalUiState) {
    BasicScreen {
        // The column takes 64% of the container width, for example 640dp of a 1000dp container,
        // and is centered in it.
        Column(Modifier.fillMaxWidth(0.64f).align(Alignment.Center)) {
            Logo(Modifier.align(Alignment.Start).height(dimens.logoHeight))
            Spacer(height = dimens.logoBottomSpacing)
            Row(Modifier.fillMaxWidth()) {
                // weight(1f) gives the text column the width left beside the 200dp QR code, for
                // example 640 − 200 = 440dp.
                Column(Modifier.weight(1f)) {
                    Text(text = strings.title(), fontWeight = FontWeight.Bold, style = textStyles.title())
                    Spacer(height = dimens.titleSpacing)
                    Row {
                        Badge(count = 1)
                        Spacer(width = dimens.badgeSpacing)
                        // This column takes the space left after the badge and its 22dp spacer.
                        Column(Modifier.weight(1f)) {
                            Text(text = strings.step(), fontWeight = FontWeight.Bold, style = textStyles.body())
                            Spacer(height = dimens.textSpacing)
                            Text(text = strings.alternative(), style = textStyles.body())
                            Spacer(height = dimens.textSpacing)
                            Text(text = uiState.text, fontWeight = FontWeight.Bold, style = textStyles.body())
                        }
                    }
                }
                // The code encodes the same text that is printed above it, so the scannable
                // code and the typed-in fallback always match.
                QrCode(Modifier.size(dimens.qrCodeSize), uiState.text)
            }
        }
    }
}
