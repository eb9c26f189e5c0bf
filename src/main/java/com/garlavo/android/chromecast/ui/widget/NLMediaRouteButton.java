/*
 * A MediaRouteButton that stays hidden while casting is switched off or no cast device is
 * available, and whose icon can be tinted with any color. setSupport records whether casting is
 * allowed and sets visibility to match. While that flag is false, the setVisibility override turns
 * any VISIBLE request into GONE, so other code cannot bring the button back until setSupport is
 * called again.
 */
package com.garlavo.android.chromecast.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.mediarouter.app.MediaRouteButton;

import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.R;

public class NLMediaRouteButton extends MediaRouteButton {

    private boolean castSupported = true;

    public NLMediaRouteButton(Context context) {
        super(context);
    }

    public NLMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NLMediaRouteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The boolean form maps dark to a white tint and light to a black tint.
     */
    @Deprecated
    public void setCastButtonStyle(boolean dark) {
        setCastButtonStyle(dark ? Color.WHITE : Color.BLACK);
    }

    public void setCastButtonStyle(@ColorInt int color) {
        // mutate gives this button its own drawable state, so the color filter does not change
        // other users of the same resource. SRC_ATOP paints the color over the icon's opaque
        // pixels.
        Drawable drawable = getResources().getDrawable(R.drawable.mr_button_dark).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setRemoteIndicatorDrawable(drawable);
    }

    public void setSupport(final boolean support) {
        // Supported only when requested and when the cast manager reports a device is available. A
        // false result stays until setSupport is called again.
        castSupported = support && NLCast.getManager().isCastDeviceAvailable();
        setVisibility(castSupported ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        visibility = (!castSupported && visibility == VISIBLE) ? GONE : visibility;
        super.setVisibility(visibility);
    }
}
