package app.ui.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelveria.msggo.R
import device.DeviceType

/**
 * Large devices get 0.14 of the available width; all other device types get 0.095.
 */
private object LoadingIndicatorDefaults {
  val widthFraction: Float by byDeviceType(DeviceType.Large to 0.14f, defaultValue = 0.095f)
}

@Composable
public fun CircularProgress(modifier: Modifier = Modifier) {
  val composition by rgh.W3.q.s(rgh.W3.m.e(R.raw.loading))
  // Loops the animation indefinitely.
  val progress by rgh.W3.a.c(
      composition,
      iterations = Int.MAX_VALUE,
  )
  rgh.W3.e.b(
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
    // The width fraction inside CircularProgress is taken of this box's full width, so the
    // indicator scales with the screen.
    CircularProgress(Modifier.align(Alignment.Center))
  }
}
