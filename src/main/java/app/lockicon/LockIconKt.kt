/*
 * Draws the lock drawable as a Compose image scaled to fit, with a null content description so
 * screen readers skip it.
 */
package app.lockicon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pelveria.msggo.R

private val lockIconStyle = object {
  // Although it is named a size, this value is applied as padding on every side, not as the
  // image's size.
  val iconSize = 20.dp
}

@Composable
public fun LockIcon(modifier: Modifier = Modifier) {
    Image(painter = painterResource(R.drawable.lock_icon), contentDescription = null, modifier = modifier.padding(lockIconStyle.iconSize), contentScale = ContentScale.Fit)
  }
