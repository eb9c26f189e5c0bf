/*
 * Shows the logo, a bold centred success message and a Close button in a centred column. The only
 * interaction sends CloseButtonClick to the view model that Koin provides, so where Close leads is
 * decided there.
 */
package app.resetpasswordsuccess2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Container as BasicScreen
import app.theme.ButtonColorTokens
import app.theme.appFontFamily
import app.ui.button.PrimaryButton
import app.ui.controls.Spacer
import app.ui.logo.Logo
import app.ui.text.getStringResource
import com.pelveria.msggo.R
import org.koin.androidx.compose.koinViewModel
import resetpassword.ResetPasswordSuccessEvent
import resetpassword.ResetPasswordSuccessViewModel

/** Tells the user the reset link was sent; "Close" goes back. */
@Composable
fun ResetPasswordSuccessScreen(viewModel: ResetPasswordSuccessViewModel = koinViewModel()) {
    BasicScreen {
        // The column takes 49% of the screen width, centred in the container.
        Column(
            modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.49f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo has a fixed 97 by 88 dp size.
            Logo(modifier = Modifier.size(97.dp, 88.dp))
            Spacer(height = 40.dp)
            // The message is bold, 18 sp, in the app font and centred, so long translations wrap
            // symmetrically.
            Text(
                text = getStringResource(R.string.reset_password_success_message),
                style = TextStyle(
                    color = ButtonColorTokens.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(height = 40.dp)
            // The button takes 64% of the column's width, which is about 31% of the screen.
            PrimaryButton(
                onClick = { viewModel.onUiEvent(ResetPasswordSuccessEvent.CloseButtonClick) },
                modifier = Modifier.fillMaxWidth(0.64f),
            ) {
                // The label comes from a string resource, so it follows the app's language.
                Text(getStringResource(R.string.button_close))
            }
        }
    }
}
