/*
 * Supplies the cast route button for an action bar item and keeps its color, which starts from the
 * NLCast manager's configured cast button color, or white when there is no manager, and
 * setCastButtonStyle updates both the stored color and, once created, the button.
 */
package com.garlavo.android.chromecast.provider;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.ui.widget.NLMediaRouteButton;

public class NLMediaRouteActionProvider extends MediaRouteActionProvider {
    private NLMediaRouteButton mMediaRouteButton;
    @ColorInt
    private int mButtonColor = NLCast.getManager() == null ? Color.WHITE : NLCast.getManager().getCastButtonColor();
    public NLMediaRouteActionProvider(Context context) {
        super(context);
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        // Applies the stored color, so a style set before the button exists still takes effect.
        mMediaRouteButton = new NLMediaRouteButton(getContext());
        mMediaRouteButton.setCastButtonStyle(mButtonColor);
        return mMediaRouteButton;
    }

    public void setCastButtonStyle(boolean isLight) {
        mButtonColor = isLight ? Color.WHITE : Color.BLACK;
        if (mMediaRouteButton != null) {
            mMediaRouteButton.setCastButtonStyle(mButtonColor);
        }
    }

    public void setCastButtonStyle(@ColorInt int buttonColor) {
        mButtonColor = buttonColor;
        if (mMediaRouteButton != null) {
            mMediaRouteButton.setCastButtonStyle(mButtonColor);
        }
    }

}
