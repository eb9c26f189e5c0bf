/*
 * Stand-in for the video player SDK's SubtitleView (SDK not served): holds ExoPlayer's own
 * subtitle view, fed with the cues of the real ExoPlayer behind the stand-in Player.
 */
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bitmovin.player.api.ExoPlayerEngine
import com.bitmovin.player.api.Player
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.Player as Exo

class SubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val cues = com.google.android.exoplayer2.ui.SubtitleView(context)
    private var attached: ExoPlayerEngine? = null
    private val cueListener = object : Exo.Listener {
        override fun onCues(cueGroup: CueGroup) = cues.setCues(cueGroup.cues)
    }

    init {
        addView(cues, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setApplyEmbeddedStyles(applyEmbeddedStyles: Boolean) = cues.setApplyEmbeddedStyles(applyEmbeddedStyles)

    fun setPlayer(player: Player?) {
        attached?.exo?.removeListener(cueListener)
        attached = player as? ExoPlayerEngine
        attached?.exo?.addListener(cueListener)
    }
}
