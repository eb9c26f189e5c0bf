/*
 * Draws a fading playback seek bar: a slider whose thumb sits at progress divided by duration,
 * with the elapsed time at the start and the total duration at the end underneath. The two public
 * variants differ only in layout and text: the divider variant adds a 3dp gap, pads the labels
 * horizontally and takes sizes from TimeTextSizes, while the other pads the labels on every side
 * with a fixed 12sp style. Slider moves go out as fractions through onProgressChange, drag starts
 * through ScrubEventCollector, and releases through onPositionChangeCompleted. The thumb moves
 * only when a new progress value arrives, because the slider's own changes are passed out rather
 * than stored.
 */
package app.player.ui.control

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.controls.defaultDeviceTypeProvider as deviceTypeProvider
import app.player3.formatDuration
import app.theme.AssetFactory
import app.ui.controls.Spacer
import app.ui.controls.rememberDeviceSp
import androidx.compose.material3.Slider as DeviceSlider
import androidx.compose.material3.SliderDefaults as DeviceSliderDefaults
import app.theme.ButtonColorTokens
import device.DeviceType2

private val spacing = 3.dp

/** Horizontal inset of the time labels under the slider. */
private val SliderPadding = 8.dp

@Composable
private fun MsgSlider(
    progress: Long,
    duration: Long,
    onProgressChange: (Float) -> Unit,
    onStartDragging: () -> Unit,
    onPositionChangeCompleted: () -> Unit,
    deviceType: DeviceType2
) {
    val interactionSource = remember { MutableInteractionSource() }
    // interactionSource is remembered, so this collector is started once and runs for as long as
    // the slider stays in composition.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect(ScrubEventCollector(onStartDragging))
    }

    // Slider position as a fraction of the total duration
    var progressF by remember(progress, duration) {
        // Recomputed whenever progress or duration changes, for example 30000 of 120000 gives
        // 0.25; a zero in either gives 0f, which also avoids dividing by zero.
        mutableStateOf(if (progress != 0L && duration != 0L) (progress.toFloat() / duration) else 0f)
    }
    // The slider keeps its default 0..1 range, so the callback receives a fraction of the duration
    // rather than a time; progressF is not written here.
    DeviceSlider(progressF, {
        onProgressChange(it)
    }, onValueChangeFinished = {
        onPositionChangeCompleted()
    }, interactionSource = interactionSource, colors = DeviceSliderDefaults.colors(
        thumbColor = ButtonColorTokens.accent,
        activeTrackColor = ButtonColorTokens.accent,
        inactiveTrackColor = ButtonColorTokens.inactive
    ))
}

@Composable
fun animatedSliderWithDivider(
    visibility: Boolean,
    modifier: Modifier = Modifier,
    progress: Long,
    duration: Long,
    onProgressChange: (Float) -> Unit,
    onScrubbingStart: () -> Unit,
    onPositionChangeCompleted: () -> Unit,
    deviceType: DeviceType2
) {
    AnimatedVisibility(visibility, enter = fadeIn(), exit = fadeOut()) {
        Column(modifier) {
            MsgSlider(progress, duration, onProgressChange, onScrubbingStart, onPositionChangeCompleted, deviceType)
            // Only this variant has the gap and horizontal-only label padding.
            Spacer(height = spacing)
            timeLabels(Modifier.padding(horizontal = SliderPadding), progress, duration, timeTextStyle)
        }
    }
}

@Composable
fun animatedSlider(
    visibility: Boolean,
    modifier: Modifier = Modifier,
    progress: Long,
    duration: Long,
    onProgressChange: (Float) -> Unit,
    onScrubbingStart: () -> Unit,
    onPositionChangeCompleted: () -> Unit,
    deviceType: DeviceType2
) {
    AnimatedVisibility(visibility, enter = fadeIn(), exit = fadeOut()) {
        Column(modifier) {
            MsgSlider(progress, duration, onProgressChange, onScrubbingStart, onPositionChangeCompleted, deviceType)
            // Padding on all sides and a fixed 12sp style, unlike the variant with the divider.
            timeLabels(Modifier.padding(SliderPadding), progress, duration, fixedTimeTextStyle)
        }
    }
}

@Composable
private fun timeLabels(
    modifier: Modifier = Modifier,
    progress: Long,
    duration: Long,
    textStyle: TextStyle
) {
    // Each string is formatted again only when its own value changes, so a progress tick leaves
    // the duration text alone.
    var leftTimeStr by remember(progress) {
        mutableStateOf(progress.formatDuration())
    }
    var rightTimeStr by remember(duration) {
        mutableStateOf(duration.formatDuration())
    }
    // Both labels share one Box, pinned to opposite top corners.
    Box(modifier.fillMaxWidth().wrapContentHeight()) {
        Text(
            leftTimeStr,
            Modifier.align(Alignment.TopStart).wrapContentWidth(),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = textStyle
        )
        Text(
            rightTimeStr,
            Modifier.align(Alignment.TopEnd).wrapContentWidth(),
            textAlign = TextAlign.End,
            maxLines = 1,
            style = textStyle
        )
    }
}

private object TimeTextSizes {
    /**
     * Maps DeviceType2.Tv to 10sp, with a 14sp default for every other device type.
     */
    val timeTextFontSize: TextUnit by rememberDeviceSp(
        DeviceType2.Tv to 10.sp,
        default = 14.sp,
        serviceProvider = deviceTypeProvider()
    )

    /**
     * Line height follows the same device mapping as the font size: 12sp on Tv and 18sp otherwise.
     */
    val timeTextLineHeight: TextUnit by rememberDeviceSp(
        DeviceType2.Tv to 12.sp,
        default = 18.sp,
        serviceProvider = deviceTypeProvider()
    )
}

/**
 * A new TextStyle is built on each read; the values are constant apart from the font family.
 */
@get:Composable
private val fixedTimeTextStyle: TextStyle
    get() {
        return TextStyle(
            color = ButtonColorTokens.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AssetFactory.fontFamily(),
            lineHeight = 18.sp,
        )
    }

/**
 * Read inside composition, because the sizes come from the device-dependent delegates in
 * TimeTextSizes.
 */
@get:Composable
private val timeTextStyle: TextStyle
    get() = TextStyle(
        color = ButtonColorTokens.textPrimary,
        fontSize = TimeTextSizes.timeTextFontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = AssetFactory.fontFamily(),
        lineHeight = TimeTextSizes.timeTextLineHeight
    )
