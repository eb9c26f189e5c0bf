/*
 * Builds the orientation handler for a VideoActivity. The handler registers itself with the
 * activity lifecycle and runs the exit callback at once.
 */
@file:JvmName("EngagementModuleOrientationHandlerKt")

package com.pelveria.msggo.ui.video.player

import com.pelveria.msggo.ui.video.VideoActivity

/**
 * Creates an [EngagementModuleOrientationHandler] bound to this activity.
 */
fun VideoActivity.addEngagementModuleOrientationHandler(
        onFullscreenRequested: () -> Unit,
        onFullscreenExitRequested: () -> Unit
): EngagementModuleOrientationHandler {
    return EngagementModuleOrientationHandler(this, onFullscreenRequested, onFullscreenExitRequested)
}
