/*
 * Hosts the cast route button: once a media controller is bound, it asks the cast manager to add a
 * media route button into this view.
 */
package com.garlavo.android.chromecast.ui.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public class CastControllerCastButtonView extends CastControllerBaseView {

public CastControllerCastButtonView(Context context) {
    super(context);
}

public CastControllerCastButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
}

public CastControllerCastButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public CastControllerCastButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
}

@Override
public void onBindCastController(UIMediaController controller) {
    super.onBindCastController(controller);
    // No button is added before a controller exists, and each non-null bind calls
    // addMediaRouterButton again.
    if (getCastManager() == null || controller == null) {
        return;
    }
    getCastManager().addMediaRouterButton(getContext(), this);
}

}
