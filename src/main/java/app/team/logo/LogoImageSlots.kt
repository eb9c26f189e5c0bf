/*
 * Supplies Coil slot lambdas for SubcomposeAsyncImage. The team logo tile passes successSlot as
 * its loading slot and errorSlot as its error slot, and both draw TeamLogoPlaceholder.
 */
package app.team.logo

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Image slots shared by team logos; both show [TeamLogoPlaceholder].
 */
object LogoImageSlots {

    val successSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        TeamLogoPlaceholder()
    }

    val errorSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        TeamLogoPlaceholder()
    }
}
