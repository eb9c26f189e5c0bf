/*
 * Fans one set of caption style settings out to two renderers: a closed-caption drawer
 * configurator and a subtitle view configurator, either of which may be null. Each setter forwards
 * its value to whichever targets exist and returns this, so calls can be chained and ended with
 * commit, which commits each target. Some settings reach only one side: text size mode, text
 * ratio, background ratio and rollup go only to the closed-caption side, and text size goes only
 * to the subtitle side.
 */
package com.garlavo.media.control;

import android.graphics.Typeface;

import androidx.annotation.ColorInt;

import com.garlavo.media.core.SubtitleRenderView;

public class SubtitleCCConfigurator {

    /**
     * These edge, size-mode and ratio values are plain constants; nothing in this class checks
     * that an argument is one of them before forwarding it.
     */
    public static final int TEXT_EDGE_NORMAL = 0;

    public static final int TEXT_EDGE_DROP_SHADOW = 1;

    public static final int TEXT_EDGE_OUTLINE = 2;

    public static final int TEXT_EDGE_DEPRESSED = 3;

    public static final int TEXT_EDGE_RAISED = 4;

    public static final int TEXT_SIZE_MODE_VIEW = 0;

    public static final int TEXT_SIZE_MODE_VIEW_LIMIT = 1;

    public static final int TEXT_SIZE_MODE_CELL = 2;

    /**
     * The ratios run from 0.30 for small up to 1.0 for original and are passed through as floats
     * without any range check.
     */
    public static final float TEXT_RATIO_EXTRA_LARGE = 0.90f;

    public static final float TEXT_RATIO_LARGE = 0.70f;

    public static final float TEXT_RATIO_MEDIUM = 0.50f;

    public static final float TEXT_RATIO_SMALL = 0.30f;

    public static final float TEXT_RATIO_ORIGINAL = 1.0f;

    private final VideoClosedCaptionDrawer.CCConfigurator ccConfigurator;

    private final SubtitleRenderView.SubtitleConfigurator subtitleConfigurator;

    /**
     * Either argument may be null; every method null-checks both targets, so a wrapper holding
     * only one target configures only that one.
     */
    public SubtitleCCConfigurator(VideoClosedCaptionDrawer.CCConfigurator ccConfigurator, SubtitleRenderView.SubtitleConfigurator subtitleConfigurator) {

        this.ccConfigurator = ccConfigurator;
        this.subtitleConfigurator = subtitleConfigurator;
    }

    /**
     * This is the only method here that calls commit on the targets; each target commits
     * independently, so if one target is null the other still commits.
     */
    public void commit() {
        if(ccConfigurator!=null)
        {
            this.ccConfigurator.commit();
        }
        if(subtitleConfigurator!=null) {
            this.subtitleConfigurator.commit();
        }
    }

    public SubtitleCCConfigurator setTextEdge(int textEdgeType) {

        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setTextEdge(textEdgeType);
        }
        if(subtitleConfigurator!=null) {
            this.subtitleConfigurator.setTextEdge(textEdgeType);
        }

        return this;
    }

    public SubtitleCCConfigurator setTextColor(@ColorInt int textColor) {

        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setTextColor(textColor);
        }
        if(subtitleConfigurator!=null) {
            this.subtitleConfigurator.setTextColor(textColor);
        }

        return this;
    }

    /**
     * Has no subtitle-side counterpart, so the subtitle view is left unchanged by this call.
     */
    public SubtitleCCConfigurator setTextSizeMode(int textSizeMode) {
        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setTextSizeMode(textSizeMode);
        }

        return this;
    }

    public SubtitleCCConfigurator setTextRatio(float textRatio) {

        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setTextRatio(textRatio);
        }

        return this;
    }

    public SubtitleCCConfigurator setTextTypeface(Typeface typeface) {

        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setTextTypeface(typeface);
        }
        if(subtitleConfigurator!=null) {
            this.subtitleConfigurator.setTextTypeface(typeface);
        }

        return this;
    }

    public SubtitleCCConfigurator setBackgroundRatio(float backgroundRatio) {

        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setBackgroundRatio(backgroundRatio);
        }

        return this;
    }

    /**
     * Forwarded only to the subtitle side; the closed-caption side receives no absolute size here,
     * only a size mode and a ratio.
     */
    public SubtitleCCConfigurator setTextSize(float textSize) {

        if(subtitleConfigurator!=null) {
            this.subtitleConfigurator.setTextSize(textSize);
        }

        return this;
    }

    public SubtitleCCConfigurator setBackgroundColor(@ColorInt int backgroundColor) {

        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setBackgroundColor(backgroundColor);
        }
        if(subtitleConfigurator!=null) {
            this.subtitleConfigurator.setBackgroundColor(backgroundColor);
        }

        return this;
    }

    /**
     * Rollup reaches only the closed-caption side; the subtitle configurator is not touched.
     */
    public SubtitleCCConfigurator setRollup(boolean rollup) {
        if(ccConfigurator!=null)
        {
            this.ccConfigurator.setRollup(rollup);
        }
        return this;
    }
}
