/*
 * Draws the on-video controls for on-demand playback and switches between a portrait and a
 * fullscreen layout based on the display mode. Both layouts turn every button press and slider
 * gesture into a PlayerEvent2 and send it through the single onUiEvent callback. The layer keeps
 * no playback state of its own: it only shows the isPlaying, position, duration and enabled values
 * the caller passes in. Sizes and spacing come from two file-level dimension objects whose
 * properties are resolved by rememberDeviceDp, some with one default and some with a value per
 * device type. Every view is a BoxScope extension that uses align, so VodControlLayer has to be
 * called inside a Box.
 */
package app.braveren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.mediarouter.app.MediaRouteButton
import com.pelveria.msggo.R as PlayerR
import app.player3.PlayerEvent2
import app.player.ui.control.ChannelInfoHeader
import app.player.ui.control.animatedSliderWithDivider as FullscreenProgressLayer
import app.player.ui.control.animatedSlider as PortraitProgressLayer
import app.playback.state.DisplayMode
import app.playback.state.FeatureState
import app.service.ServiceProviderHolder
import com.pelveria.msggo.R as UiR
import app.ui.controls.CastButton
import app.braveren.ActionButton as ControlIconButton
import app.braveren.DisplayModeButton as FullscreenButton
import app.ui.controls.rememberDeviceDp
import device.DeviceType2

/**
 * Portrait layout has a text-track toggle pinned top-left and a bottom column that stacks the
 * optional fullscreen toggle, the progress slider, then the seek-back, play/pause and seek-forward
 * row; displayMode is used only by the fullscreen toggle.
 */
@Composable
private fun BoxScope.PortraitView(
    displayMode: DisplayMode,
    isPlaying: Boolean,
    textTrackMode: FeatureState,
    controlsEnabled: Boolean,
    positionMs: Long,
    durationMs: Long,
    showFullscreenButton: Boolean,
    onUiEvent: (PlayerEvent2) -> Unit,
    deviceType: DeviceType2
) {
    // This sits outside the bottom column, so it stays at the top while the column hugs the bottom
    // edge; onUiEvent is passed unchanged, so its events reach the caller directly.
    TextTrackButton(
        Modifier
            .align(Alignment.TopStart)
            .padding(start = portraitDimens.paddingStart, top = portraitDimens.paddingTop)
            .size(portraitDimens.iconSize),
        textTrackMode,
        controlsEnabled,
        onUiEvent
    )
    // systemGestureExclusion keeps the system's edge gestures from taking over touches inside this
    // full-width strip, which matters most for drags on the slider near the screen edges.
    Column(
        modifier = Modifier.fillMaxWidth().systemGestureExclusion()
            .align(Alignment.BottomCenter)
    ) {
        // No space is reserved when the toggle is hidden, so the slider moves up to the top of the
        // column.
        if (showFullscreenButton) {
            FullscreenButton(
                Modifier
                    .align(Alignment.End)
                    .padding(end = portraitDimens.paddingEnd)
                    .size(portraitDimens.iconSize),
                displayMode,
                onUiEvent
            )
        }
        // The arguments are positional, and the three lambdas map the slider's callbacks in order:
        // a Float progress becomes SeekRequested(progress), the drag start becomes
        // ScrubbingStarted, and the release becomes PositionChangeCompleted; reordering them would
        // send the wrong events.
        PortraitProgressLayer(
            controlsEnabled,
            Modifier
                .padding(horizontal = portraitDimens.progressLayerPaddingHorizontal)
                .padding(bottom = portraitDimens.progressLayerPaddingBottom),
            positionMs,
            durationMs,
            { progress: Float -> onUiEvent(PlayerEvent2.ScrubEvent.SeekRequested(progress)) },
            { onUiEvent(PlayerEvent2.ScrubEvent.ScrubbingStarted) },
            { onUiEvent(PlayerEvent2.ScrubEvent.PositionChangeCompleted) },
            deviceType
        )
        // spacedBy with CenterHorizontally packs the three icons together in the middle; with the
        // 24dp icon default and 32dp gap the cluster is 24*3 + 32*2 = 136dp wide and centred.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = portraitDimens.paddingBottom),
            horizontalArrangement = Arrangement.spacedBy(
                portraitDimens.controlIconSpacing,
                Alignment.CenterHorizontally
            )
        ) {
            ControlIconButton(
                Modifier.size(portraitDimens.iconSize),
                controlsEnabled,
                PlayerR.drawable.ic_seek_back,
                { onUiEvent(PlayerEvent2.SeekBackClicked) }
            )
            // The icon follows isPlaying, but a click always sends PlayPauseClicked; the receiver
            // decides whether to pause or resume, and the icon changes only when the caller
            // recomposes with a new isPlaying.
            ControlIconButton(
                Modifier.size(portraitDimens.iconSize),
                controlsEnabled,
                if (isPlaying) UiR.drawable.ic_pause else UiR.drawable.ic_play,
                { onUiEvent(PlayerEvent2.PlayPauseClicked) }
            )
            ControlIconButton(
                Modifier.size(portraitDimens.iconSize),
                controlsEnabled,
                PlayerR.drawable.ic_seek_forward,
                { onUiEvent(PlayerEvent2.SeekForwardClicked) }
            )
        }
    }
}

/**
 * Public entry point that picks the layout; title, description and onCastInit are used only by the
 * fullscreen branch.
 */
@Composable
fun BoxScope.VodControlLayer(
    displayMode: DisplayMode,
    showFullscreenButton: Boolean,
    isPlaying: Boolean,
    controlsEnabled: Boolean,
    title: String,
    description: String,
    positionMs: Long,
    durationMs: Long,
    textTrackMode: FeatureState,
    onUiEvent: (PlayerEvent2) -> Unit,
    onCastInit: (MediaRouteButton) -> Unit,
    deviceType: DeviceType2
) {
    // Any display mode other than PORTRAIT or FULLSCREEN reaches the empty else branch and draws
    // no controls.
    when (displayMode) {
        DisplayMode.PORTRAIT -> {
            PortraitView(
                displayMode = displayMode,
                isPlaying = isPlaying,
                textTrackMode = textTrackMode,
                controlsEnabled = controlsEnabled,
                positionMs = positionMs,
                durationMs = durationMs,
                showFullscreenButton = showFullscreenButton,
                onUiEvent = onUiEvent,
                deviceType = deviceType
            )
        }

        DisplayMode.FULLSCREEN -> {
            FullscreenView(
                displayMode = displayMode,
                isPlaying = isPlaying,
                textTrackMode = textTrackMode,
                title = title,
                description = description,
                controlsEnabled = controlsEnabled,
                positionMs = positionMs,
                durationMs = durationMs,
                showFullscreenButton = showFullscreenButton,
                onUiEvent = onUiEvent,
                onCastInit = onCastInit,
                deviceType = deviceType
            )
        }

        else -> {}
    }
}

/**
 * Fullscreen layout adds a cast button and a title header to the portrait set and uses larger
 * icons and spacing on non-phone devices.
 */
@Composable
private fun BoxScope.FullscreenView(
    displayMode: DisplayMode,
    isPlaying: Boolean,
    textTrackMode: FeatureState,
    title: String,
    description: String,
    controlsEnabled: Boolean,
    positionMs: Long,
    durationMs: Long,
    showFullscreenButton: Boolean,
    onUiEvent: (PlayerEvent2) -> Unit,
    onCastInit: (MediaRouteButton) -> Unit,
    deviceType: DeviceType2
) {
    // Cast and text-track buttons sit side by side at the top-left, separated by iconsSpacing
    // (12dp by default).
    Row(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = fullscreenDimens.paddingStart, top = fullscreenDimens.iconPaddingTop),
        horizontalArrangement = Arrangement.spacedBy(fullscreenDimens.iconsSpacing)
    ) {
        // onCastInit takes a MediaRouteButton, so CastButton runs this lambda with its
        // MediaRouteButton as receiver, which hands that button to the caller for route setup.
        CastButton(
            Modifier.size(fullscreenDimens.iconSize),
            { onCastInit(this) }
        )
        TextTrackButton(
            Modifier.size(fullscreenDimens.iconSize),
            textTrackMode,
            controlsEnabled,
            onUiEvent
        )
    }
    // The title and description are shown only in fullscreen, centred at the top independently of
    // the icon row.
    ChannelInfoHeader(
        Modifier
            .align(Alignment.TopCenter)
            .padding(top = fullscreenDimens.titlePaddingTop),
        title,
        description
    )
    Column(
        modifier = Modifier.fillMaxWidth().systemGestureExclusion()
            .align(Alignment.BottomCenter)
    ) {
        // Unlike the portrait layout, the toggle gets bottom padding here, which separates it from
        // the slider below.
        if (showFullscreenButton) {
            FullscreenButton(
                Modifier
                    .align(Alignment.End)
                    .padding(end = fullscreenDimens.paddingEnd, bottom = fullscreenDimens.iconPaddingBottom)
                    .size(fullscreenDimens.iconSize),
                displayMode,
                onUiEvent
            )
        }
        // Same event mapping as the portrait slider, but this version draws a divider and gets no
        // bottom padding, so it sits directly on the button row.
        FullscreenProgressLayer(
            controlsEnabled,
            Modifier.padding(horizontal = fullscreenDimens.progressLayerPaddingHorizontal),
            positionMs,
            durationMs,
            { progress: Float -> onUiEvent(PlayerEvent2.ScrubEvent.SeekRequested(progress)) },
            { onUiEvent(PlayerEvent2.ScrubEvent.ScrubbingStarted) },
            { onUiEvent(PlayerEvent2.ScrubEvent.PositionChangeCompleted) },
            deviceType
        )
        // The transport buttons use controlIconSize (40dp default) rather than iconSize, so on a
        // phone they are 40dp while the top icons are 24dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = fullscreenDimens.controlPanelPaddingBottom),
            horizontalArrangement = Arrangement.spacedBy(
                fullscreenDimens.controlIconSpacing,
                Alignment.CenterHorizontally
            )
        ) {
            ControlIconButton(
                Modifier.size(fullscreenDimens.controlIconSize),
                controlsEnabled,
                PlayerR.drawable.ic_seek_back,
                { onUiEvent(PlayerEvent2.SeekBackClicked) }
            )
            ControlIconButton(
                Modifier.size(fullscreenDimens.controlIconSize),
                controlsEnabled,
                if (isPlaying) UiR.drawable.ic_pause else UiR.drawable.ic_play,
                { onUiEvent(PlayerEvent2.PlayPauseClicked) }
            )
            ControlIconButton(
                Modifier.size(fullscreenDimens.controlIconSize),
                controlsEnabled,
                PlayerR.drawable.ic_seek_forward,
                { onUiEvent(PlayerEvent2.SeekForwardClicked) }
            )
        }
    }
}

// Dimensions resolved per device type
private val portraitDimens = object {
    // Each property is read through the delegate rememberDeviceDp returns;
    // ServiceProviderHolder.get() runs when this object is built, during this file's top-level
    // initialization, so the holder must be ready before any control layer is first used.
    val paddingTop by rememberDeviceDp(default = 16.dp, serviceProvider = ServiceProviderHolder.get())
    val paddingBottom by rememberDeviceDp(default = 16.dp, serviceProvider = ServiceProviderHolder.get())
    val paddingStart by rememberDeviceDp(default = 16.dp, serviceProvider = ServiceProviderHolder.get())
    val paddingEnd by rememberDeviceDp(default = 16.dp, serviceProvider = ServiceProviderHolder.get())
    val iconSize by rememberDeviceDp(default = 24.dp, serviceProvider = ServiceProviderHolder.get())
    val controlIconSpacing by rememberDeviceDp(default = 32.dp, serviceProvider = ServiceProviderHolder.get())
    val progressLayerPaddingHorizontal by rememberDeviceDp(default = 16.dp, serviceProvider = ServiceProviderHolder.get())
    // Phones get 4dp between the slider and the button row; the other three listed device types
    // get 16dp.
    val progressLayerPaddingBottom by rememberDeviceDp(
        DeviceType2.Phone to 4.dp,
        DeviceType2.Tv to 16.dp,
        DeviceType2.TabletSmall to 16.dp,
        DeviceType2.TabletLarge to 16.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
}

// Dimensions resolved per device type
private val fullscreenDimens = object {
    // Set against titlePaddingTop, the icon row and the header start at the same 16dp on a phone,
    // while on the other listed types the header (32dp) sits 3dp above the icons (35dp).
    val iconPaddingTop by rememberDeviceDp(
        DeviceType2.Phone to 16.dp,
        DeviceType2.Tv to 35.dp,
        DeviceType2.TabletSmall to 35.dp,
        DeviceType2.TabletLarge to 35.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
    val titlePaddingTop by rememberDeviceDp(
        DeviceType2.Phone to 16.dp,
        DeviceType2.Tv to 32.dp,
        DeviceType2.TabletSmall to 32.dp,
        DeviceType2.TabletLarge to 32.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
    // Start and end insets differ on non-phones (24dp here, 32dp in paddingEnd); on a phone both
    // are 16dp.
    val paddingStart by rememberDeviceDp(
        DeviceType2.Phone to 16.dp,
        DeviceType2.Tv to 24.dp,
        DeviceType2.TabletSmall to 24.dp,
        DeviceType2.TabletLarge to 24.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
    val paddingEnd by rememberDeviceDp(
        DeviceType2.Phone to 16.dp,
        DeviceType2.Tv to 32.dp,
        DeviceType2.TabletSmall to 32.dp,
        DeviceType2.TabletLarge to 32.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
    val iconPaddingBottom by rememberDeviceDp(default = 24.dp, serviceProvider = ServiceProviderHolder.get())
    val iconsSpacing by rememberDeviceDp(default = 12.dp, serviceProvider = ServiceProviderHolder.get())
    val controlPanelPaddingBottom by rememberDeviceDp(default = 24.dp, serviceProvider = ServiceProviderHolder.get())
    val controlIconSpacing by rememberDeviceDp(default = 32.dp, serviceProvider = ServiceProviderHolder.get())
    // Used by the cast, text-track and fullscreen buttons: 24dp on a phone, 40dp on the other
    // listed types.
    val iconSize by rememberDeviceDp(
        DeviceType2.Phone to 24.dp,
        DeviceType2.Tv to 40.dp,
        DeviceType2.TabletSmall to 40.dp,
        DeviceType2.TabletLarge to 40.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
    // A single default with no per-device entries, unlike iconSize above.
    val controlIconSize by rememberDeviceDp(default = 40.dp, serviceProvider = ServiceProviderHolder.get())
    // Phones use 16dp, matching their 16dp start inset; the other listed types use 32dp on each
    // side, so the slider is 64dp narrower than the screen.
    val progressLayerPaddingHorizontal by rememberDeviceDp(
        DeviceType2.Phone to 16.dp,
        DeviceType2.Tv to 32.dp,
        DeviceType2.TabletSmall to 32.dp,
        DeviceType2.TabletLarge to 32.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
}
