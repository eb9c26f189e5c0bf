/*
 * Shows the app's full logo image with no content description, so accessibility services skip it.
 */
package app.ui.logo

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.pelveria.msggo.R

/** The app's full logo, fitted into the given size. */
@Composable
fun Logo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.full_logo),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

/**
 * Another name for Logo, with the same modifier and output.
 */
@Composable
fun AppLogo(modifier: Modifier = Modifier) = Logo(modifier)
