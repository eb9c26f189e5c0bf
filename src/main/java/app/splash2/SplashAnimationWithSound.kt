/*
 * Shows a centered Lottie splash animation. Once that animation has finished loading and playSound
 * is true, it also plays a raw sound resource and shows the sponsor logo in the lower half of the
 * box. createMediaPlayer keeps one MediaPlayer for the composition and releases it when the
 * composable leaves. StartPlaybackEffect starts that player when its effect enters. Sizes come
 * from SplashDimens, which picks TV or default dp values.
 */
package app.splash2

import android.media.MediaPlayer
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import app.ui.controls.SizedSpacer
import app.ui.controls.rememberDeviceDp
import app.ui.util.logError
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import device.DeviceType2
import com.pelveria.msggo.R

private val dimens = SplashDimens

private object SplashDimens {
    /**
     * TV devices get 189.dp and every other device type gets the 253.dp default. The width below
     * follows the same rule.
     */
    val msgAnimationHeight by rememberDeviceDp(
        *arrayOf(
            DeviceType2.Tv to 189.dp,
        ),
        default = 253.dp
    )
    val msgAnimationWidth by rememberDeviceDp(
        *arrayOf(
            DeviceType2.Tv to 219.dp,
        ),
        default = 293.dp
    )
}

@Composable
fun BoxScope.SplashAnimationWithSound(
    modifier: Modifier = Modifier,
    playSound: Boolean,
    onSponsorLogoLoadingSuccess: () -> Unit,
) {
    val mediaPlayer = createMediaPlayer(resId = R.raw.splash_sound)
    val compositionResult = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            resId = R.raw.splash_animation
        )
    )
    val composition by compositionResult

    // The sound effect enters composition only after the Lottie composition is complete and while
    // playSound is true. If player creation returned null, nothing plays.
    if (compositionResult.isComplete && playSound) {
        mediaPlayer?.also {
            StartPlaybackEffect(player = it)
        }
    }

    // isPlaying follows playSound, so the animation is not advanced while playSound is false.
    LottieAnimation(
        composition = composition,
        modifier = modifier.align(alignment = Alignment.Center).size(
            width = dimens.msgAnimationWidth,
            height = dimens.msgAnimationHeight
        ),
        isPlaying = playSound,
        enableMergePaths = true,
    )

    // The Column's top is the box's midline. The centered animation reaches half its height below
    // that line, so a 253.dp animation gets a 126.5.dp spacer.
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(0.5F).align(alignment = Alignment.BottomCenter),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keeps the sponsor logo below the lower half of the centered animation
        SizedSpacer(height = dimens.msgAnimationHeight / 2)
        // The logo uses the same flag as the animation and sound, so all three appear together.
        if (playSound) {
            SponsorLogo.Content(
                onSponsorLogoLoadingSuccess = onSponsorLogoLoadingSuccess
            )
        }
    }
}

/**
 * MediaPlayer.create returns null when it cannot prepare the resource. remember keeps that result,
 * null or not, across recompositions, so the error is logged on every composition while it stays
 * null.
 */
@Composable
fun createMediaPlayer(resId: Int): MediaPlayer? {
    val player = LocalContext.current.let { context ->
        remember {
            MediaPlayer.create(context, resId)
        }
    }

    if (player == null) {
        logError(tag = "SplashAnimationWithSound") {
            "Media player creation failed."
        }
    }
    // Keyed on the player, so release runs when the composable leaves composition.
    DisposableEffect(player) {
        onDispose {
            player?.release()
        }
    }
    return player
}

@Composable
private fun StartPlaybackEffect(player: MediaPlayer) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so start runs when the effect first enters and again if the
    // owner changes. Disposal releases the player.
    DisposableEffect(lifecycleOwner) {
        startSafely(player)
        onDispose {
            player.release()
        }
    }
}

/**
 * MediaPlayer.start throws IllegalStateException in an invalid state, for example after release.
 * The exception is logged so the splash keeps rendering.
 */
private fun startSafely(player: MediaPlayer) {
    try {
        player.start()
    } catch (e: IllegalStateException) {
        logError(tag = "SplashAnimationWithSound") {
            "Could not start mediaPlayer. $e"
        }
    }
}
