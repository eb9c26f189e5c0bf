/*
 * Keeps the caption style, text size choice and bottom padding requested through
 * CaptionSettingsSelector, and applies each one at once to a weakly held SubtitleView if one is
 * attached. When setSubtitleView attaches a new view, the recorded style, size and padding are
 * replayed onto it, so the settings carry over from one view to the next. Style and edge types are
 * converted both ways between CaptionStyle and CaptionStyleCompat. With no view attached, the
 * setters only record state.
 */
package com.ixletor.vstb7.player.internal.exo.text

import com.google.android.exoplayer2.ui.SubtitleView
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import com.ixletor.vstb7.player.text.CaptionStyle
import com.ixletor.vstb7.player.text.EdgeType
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import java.lang.ref.WeakReference

/**
 * The "middle-man" class which coordinates text setting change requests between the @SubtitleView (Exo)
 * and @CaptionSettingsSelector(Adapted). This allows for things like settings, specific to @SubtitleView,
 * to be maintained between different @SubtitleView instances.
 *
 */
class ExoCaptionSettingsSelector : CaptionSettingsSelector {

    /**
     * When true, configureTextSizeToView uses the user default size and ignores whichever size
     * pair is stored.
     */
    private var didUserOptDefaultTextSize: Boolean
    private var didUserOptDefaultTextStyle: Boolean

    /**
     * The setters keep at most one of the two pairs non-null; first holds the fraction or the
     * unit, and second holds ignorePadding or the size.
     */
    private var fractionalTextSizePair: Pair<Float, Boolean>?
    private var absoluteTextSizePair: Pair<Int, Float>?

    private var weakSubtitleView: WeakReference<SubtitleView>
    private var userCaptionStyle: CaptionStyle
    /**
     * Stays null until setSubtitleBottomMarginPosition is called, so until then an attached view
     * keeps its own bottom padding.
     */
    private var subtitleBottomPaddingFraction: Float? = null

    private fun configureStylesToView() {
        val subtitleView = getSubtitleView() ?: return
        if (didUserOptDefaultTextStyle) {
            // user default style
            subtitleView.setUserDefaultStyle()
        } else {
            subtitleView.setStyle(userCaptionStyle.toExoCaptionStyle())
        }
    }

    private fun configureTextSizeToView() {
        val subtitleView = getSubtitleView() ?: return
        val fractionalSizePair = fractionalTextSizePair
        val absoluteSizePair = absoluteTextSizePair
        // Precedence is the default flag, then the fractional pair, then the absolute pair; when
        // nothing matches, the view is left unchanged.
        if (didUserOptDefaultTextSize) {
            // user default text size
            subtitleView.setUserDefaultTextSize()
        } else if (fractionalSizePair != null) {
            // fractional text size
            subtitleView.setFractionalTextSize(fractionalSizePair.first, fractionalSizePair.second)
        } else if (absoluteSizePair != null) {
            // fixed text size
            subtitleView.setFixedTextSize(absoluteSizePair.first, absoluteSizePair.second)
        }
    }

    init {
        // A weak reference keeps the selector from holding a view alive, and once the view is
        // collected getSubtitleView returns null.
        weakSubtitleView = WeakReference(null)

        // defaults
        didUserOptDefaultTextStyle = true
        didUserOptDefaultTextSize = true

        // user caption settings
        userCaptionStyle = CaptionStyleCompat.DEFAULT.toAdaptedCaptionStyle()

        // no text size chosen yet
        fractionalTextSizePair = null
        absoluteTextSizePair = null
    }

    override fun setFixedTextSize(unit: Int, size: Float) {
        fractionalTextSizePair = null
        didUserOptDefaultTextSize = false

        absoluteTextSizePair = Pair(unit, size)
        getSubtitleView()?.setFixedTextSize(unit, size)
    }

    override fun setFractionalTextSize(fractionOfHeight: Float, ignorePadding: Boolean) {
        fractionalTextSizePair = Pair(fractionOfHeight, ignorePadding)
        absoluteTextSizePair = null
        didUserOptDefaultTextSize = false

        getSubtitleView()?.setFractionalTextSize(fractionOfHeight, ignorePadding)
    }

    override fun setStyle(captionStyle: CaptionStyle) {
        didUserOptDefaultTextStyle = false
        userCaptionStyle = captionStyle
        getSubtitleView()?.setStyle(captionStyle.toExoCaptionStyle())
    }
    override fun setSubtitleBottomMarginPosition(subtitleBottomMarginPosition: Int) {
        // Clamps the value to 0..90 and then scales it to a fraction: 25 gives 0.25, 120 gives
        // 0.9, and -5 gives 0.0.
        val bottomMarginPosition = if (subtitleBottomMarginPosition in 0..90) {
            subtitleBottomMarginPosition
        } else if (subtitleBottomMarginPosition < 0) {
            0
        } else {
            90
        }
        val bottomPaddingFraction = bottomMarginPosition.toFloat() / 100
        subtitleBottomPaddingFraction = bottomPaddingFraction
        getSubtitleView()?.setBottomPaddingFraction(bottomPaddingFraction)
    }

    fun setSubtitleView(subtitleView: SubtitleView) {
        // The reference is replaced first so that the configure helpers below read the new view
        // instead of the old one.
        weakSubtitleView = WeakReference(subtitleView)
        configureStylesToView()
        configureTextSizeToView()
        subtitleBottomPaddingFraction?.let { subtitleView.setBottomPaddingFraction(it) }
    }

    override fun setUserDefaultStyle() {
        // The stored userCaptionStyle is kept, but only a later setStyle call makes it take effect
        // again.
        didUserOptDefaultTextStyle = true
        getSubtitleView()?.setUserDefaultStyle()
    }

    override fun setUserDefaultTextSize() {
        didUserOptDefaultTextSize = true
        getSubtitleView()?.setUserDefaultTextSize()
    }
    private fun getSubtitleView() = weakSubtitleView.get()

    /**
     *  Takes the Exo caption style and creates @CaptionStyle which is utilized by adapted caption selector
     */
    private fun CaptionStyleCompat.toAdaptedCaptionStyle() = CaptionStyle(
        this.foregroundColor,
        this.backgroundColor,
        this.windowColor,
        this.edgeType.toAdaptedEdgeType(),
        this.edgeColor,
        this.typeface
    )

    /**
     * Converts Exo edge type to rdk edge type
     */
    private fun Int.toAdaptedEdgeType(): EdgeType = when (this) {
        // Any edge type int outside these five constants throws IllegalArgumentException.
        CaptionStyleCompat.EDGE_TYPE_DEPRESSED -> EdgeType.DEPRESSED
        CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW -> EdgeType.DROP_SHADOW
        CaptionStyleCompat.EDGE_TYPE_RAISED -> EdgeType.RAISED
        CaptionStyleCompat.EDGE_TYPE_OUTLINE -> EdgeType.OUTLINE
        CaptionStyleCompat.EDGE_TYPE_NONE -> EdgeType.NONE
        else -> throw IllegalArgumentException("Invalid Edge Type passed")
    }

    /**
     * Takes rdk @CaptionStyle and converts it to exo style
     */
    @Suppress("NestedBlockDepth")
    private fun CaptionStyle.toExoCaptionStyle() =
        CaptionStyleCompat(
            this.foregroundColor,
            this.backgroundColor,
            this.windowColor,
            this.edgeType.toExoEdgeType(),
            this.edgeColor,
            this.typeface
        )

    /**
     * This is an exhaustive when over the enum, so adding an EdgeType value fails to compile until
     * it has a branch here.
     */
    private fun EdgeType.toExoEdgeType(): Int = when (this) {
        EdgeType.NONE -> CaptionStyleCompat.EDGE_TYPE_NONE
        EdgeType.DEPRESSED -> CaptionStyleCompat.EDGE_TYPE_DEPRESSED
        EdgeType.RAISED -> CaptionStyleCompat.EDGE_TYPE_RAISED
        EdgeType.OUTLINE -> CaptionStyleCompat.EDGE_TYPE_OUTLINE
        EdgeType.DROP_SHADOW -> CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW
    }
}
