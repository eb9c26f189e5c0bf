/*
 * Supplies the success slot for the sponsor logo's SubcomposeAsyncImage. After the image loads, it
 * stacks a bold "presented by" label above the image, using SponsorLogo's spacing, text style and
 * logo size. content is a lambda with the image scope as receiver, and it forwards both that scope
 * and the success state to renderSlot.
 */
package app.splash2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.controls.SizedSpacer
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.pelveria.msggo.R

object SplashContentHolder {
    val content: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit) =
        { with(SplashSlotContent) { renderSlot(it = it) } }

    object SplashSlotContent {
        @Composable
        fun SubcomposeAsyncImageScope.renderSlot(it: AsyncImagePainter.State.Success) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                SizedSpacer(height = SponsorLogo.sizes.paddingPresentedBy)
                Text(
                    text = stringResource(id = R.string.presented_by),
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    style = SponsorLogo.textStyle.style,
                )
                SizedSpacer(height = SponsorLogo.sizes.padding)
                // Inside Column the nearest receiver is ColumnScope, so the label targets the
                // image scope explicitly. That is what draws the loaded painter here.
                this@renderSlot.SubcomposeAsyncImageContent(
                    modifier = Modifier.size(
                        width = SponsorLogo.sizes.logoWidth,
                        height = SponsorLogo.sizes.logoHeight,
                    )
                )
            }
        }
    }
}
