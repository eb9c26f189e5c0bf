/*
 * Shows a centered column with the app logo above the legal links taken from the language view
 * model's UI state. Screen obtains the view model, through Koin or a preview mock, and passes its
 * state to Content. Content lays out fixed-height spacers, the logo and the links.
 */
package app.ui.location

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.language2.LanguageUiState
import app.language2.LanguageViewModel
import app.legal3.showLinks
import app.ui.logo.AppLogo
import app.compose.Container as BasicScreen
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

/**
 * Fixed dimensions used only by this screen. The names do not follow the top-to-bottom order in
 * which they are used.
 */
private data class ScreenSizes(
    val mediumSize: Dp,
    val largeSize: Dp,
    val smallSize: Dp,
)

private val SIZES = ScreenSizes(
    mediumSize = 62.dp,
    largeSize = 96.dp,
    smallSize = 40.dp,
)

@Composable
fun Screen(
    viewModel: LanguageViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // Previews have no DI graph, so a relaxed mock stands in
        remember { mockk(relaxed = true) }
    },
) {
    Content(uiState = viewModel.uiState)
}

@Composable
private fun Content(
    uiState: LanguageUiState,
) {
    BasicScreen {
        // The column takes 47% of the container's width and is centered in it.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.47f)
        ) {

            // The layout runs a 62 dp top gap, a 96 dp square logo centered horizontally, and a 40
            // dp gap before the links.
            Spacer(
                modifier = Modifier.height(SIZES.mediumSize)
            )

            AppLogo(
                modifier = Modifier
                    .size(SIZES.largeSize)
                    .align(Alignment.CenterHorizontally)
            )

            Spacer(
                modifier = Modifier.height(SIZES.smallSize)
            )

            // The links come from the state passed into Content, not read again from the view
            // model.
            showLinks(
                urls = uiState.legalLinks
            )
        }
    }
}
