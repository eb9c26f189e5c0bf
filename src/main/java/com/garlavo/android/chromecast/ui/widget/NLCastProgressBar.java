/*
 * Shows an indeterminate circular spinner. Each constructor installs an NLCastProgressDrawable as
 * the bar's indeterminate drawable and then reads a color from the CastControllerLoadingView
 * styleable. All constructors go through initialize, which must create the drawable before
 * applyAttributes runs, because setColor forwards straight to it.
 */
package com.garlavo.android.chromecast.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garlavo.android.chromecast.R;

public class NLCastProgressBar extends ProgressBar {

    private NLCastProgressDrawable progressDrawable;

    public NLCastProgressBar(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public NLCastProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public NLCastProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Only usable on API 21 and up, where ProgressBar has this four-argument constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NLCastProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        progressDrawable = new NLCastProgressDrawable();
        setIndeterminateDrawable(progressDrawable);
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Styled attributes are resolved from defStyleAttr only. The defStyleRes of the
        // four-argument constructor reaches the superclass but not this lookup.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CastControllerLoadingView, defStyleAttr, 0);

        // Falls back to black at alpha 0x42 when the attribute is absent; the drawable then scales
        // that alpha by its own.
        setColor(a.getColor(R.styleable.CastControllerLoadingView_android_color, 0x42000000));

        a.recycle();
    }

    public void setColor(int color) {
        progressDrawable.setColor(color);
    }

}
