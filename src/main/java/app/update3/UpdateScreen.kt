/*
 * Shows a full-screen notice that an update is needed, with a title, a description, a button that
 * sends a store-click event to the view model, and a store badge image. The public entry point
 * gets the view model and hands only its event callback to the private body, so the layout itself
 * holds no view model state. Sizes, strings and text styles come from three private holder objects
 * created once with the screen object; the strings and styles are read through composable getters
 * on each recomposition.
 */
package app.update3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.button.PrimaryButton
import app.ui.controls.Spacer
import app.compose.Container as BasicScreen
import app.ui.text.getStringResource
import app.ui.text.resolveStringResource
import app.theme.ButtonColorTokens
import app.ui.util.selectByDevice
import app.theme.AssetFactory
import io.mockk.mockk
import app.update.UiEvent
import app.update.UpdateViewModel
import com.pelveria.msggo.R
import org.koin.androidx.compose.koinViewModel

object UpdateScreen {

    private val dimens = UpdateDimens()
    private val typography = UpdateTypography()
    private val strings = UpdateStrings()

    @Composable
    fun UpdateScreenContent(
        updateViewModel: UpdateViewModel = if (!LocalInspectionMode.current) {
            // Outside inspection mode the view model is resolved from Koin, bound to the current
            // composition's view model owner.
            koinViewModel()
        } else {
            // Previews have no running app, so the view model comes from a locally set up container
            remember { mockk(relaxed = true) }
        }
    ) {
        // Only the bound onEvent reference is passed, so the body can raise UiEvent values but
        // cannot read view model state.
        UpdateBody(updateViewModel::onEvent)
    }

    @Composable
    private fun UpdateBody(
        onUiEvent: (UiEvent) -> Unit
    ) {
        BasicScreen {
            // The column takes two thirds of the container width and is centered inside it both
            // ways.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.66f)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = strings.updateTitle,
                    style = typography.boldStyle,
                    color = ButtonColorTokens.textColor
                )

                Spacer(
                    height = dimens.small
                )

                Text(
                    text = strings.updateDescription,
                    style = typography.regularStyle,
                    color = ButtonColorTokens.textColor,
                    textAlign = TextAlign.Center
                )

                Spacer(
                    height = dimens.large
                )

                // The fraction applies to the column's width, so the button spans 0.5 × 0.66 =
                // 0.33 of the container; a click emits UiEvent.StoreClick through the callback.
                PrimaryButton(
                    content = {
                        Text(
                            text = strings.storeButtonLabel,
                        )
                    },
                    onClick = { onUiEvent(UiEvent.StoreClick) },
                    modifier = Modifier.fillMaxWidth(0.5f)
                )

                Spacer(
                    height = dimens.large
                )

                // The drawable id comes from selectByDevice, which takes one lambda for each
                // device kind; the badge gets no content description, so accessibility services
                // skip it, and its width is 0.25 × 0.66 ≈ 0.165 of the container.
                Image(
                    painter = painterResource(LocalContext.current.selectByDevice(
                        forFireTv = { R.drawable.amazon_appstore_badge },
                        forAndroidTv = { R.drawable.google_play_badge }
                    )),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(0.25f)
                )
            }
        }
    }

    /**
     * small separates the title from the description; large goes before and after the store
     * button.
     */
    private class UpdateDimens {
        val small = 24.dp
        val large = 36.dp
    }

    /**
     * Each getter reads the resource on every access, so the text follows the current locale and
     * configuration instead of a cached value.
     */
    private class UpdateStrings {
        val updateTitle: String
            @Composable get() = getStringResource(R.string.update_required_title)

        val updateDescription: String
            @Composable get() = getStringResource(R.string.update_required_description)

        val storeButtonLabel: String
            @Composable get() = resolveStringResource(
                hd = R.string.go_to_google_play,
                sd = R.string.go_to_amazon_appstore
            )
    }

    /**
     * Both styles use the same size and font family and differ only in weight; each read builds a
     * new TextStyle.
     */
    private class UpdateTypography {

        val regularStyle: TextStyle
            @Composable get() = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AssetFactory.fontFamily()
            )

        val boldStyle: TextStyle
            @Composable get() = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AssetFactory.fontFamily()
            )
    }
}
