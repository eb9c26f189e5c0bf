/*
 * Shows a looping Lottie loading animation from a raw resource, sized as a fraction of the width
 * its parent allows. CircularProgress takes that fraction from LoadingIndicatorDefaults.
 * FullScreenProgress centers the animation in a box that fills the available space and carries a
 * disabled clickable with no indication.
 */
package app.ui.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelveria.msggo.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import device.DeviceType2

private object LoadingIndicatorDefaults {
  /**
   * The arguments pair DeviceType2.TabletLarge with 0.14 and give 0.095 as the default. At 0.095,
   * a 1000dp-wide parent yields a 95dp-wide animation.
   */
  val widthFraction: Float by rememberDeviceFloat(DeviceType2.TabletLarge to 0.14f, default = 0.095f)
}

@Composable
public fun CircularProgress(modifier: Modifier = Modifier) {
  val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
  // Loops the animation indefinitely.
  val progress by animateLottieCompositionAsState(
      composition,
      iterations = Int.MAX_VALUE,
  )
  LottieAnimation(
      /* composition = */ composition,
      /* progress = */ { progress },
      modifier = modifier
          .fillMaxWidth(LoadingIndicatorDefaults.widthFraction),
  )
}

/**
 * [CircularProgress] centered in a box that fills the available space.
 */
@Composable
public fun FullScreenProgress() {
  Box(modifier = Modifier.clickableSimple().fillMaxSize()) {
    CircularProgress(Modifier.align(Alignment.Center))
  }
}
