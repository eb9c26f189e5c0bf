/*
 * Builds the controller dialog as an NLVideoMediaRouteControllerDialog and passes it two flags
 * kept on the fragment. The flags should be set before the dialog is created.
 * setEnableCastControllerActivity also updates a dialog that already exists, but
 * setEnableVolumeControl only affects the next dialog.
 */
package com.garlavo.android.chromecast.ui.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public class NLMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {

    private boolean enableVolumeControl = true;
    private boolean enableCastControllerActivity = true;

    /**
     * The dialog most recently created, used to push later changes of the cast controller activity
     * flag to it.
     */
    private NLVideoMediaRouteControllerDialog dialog;

    public void setEnableVolumeControl(boolean enableVolumeControl) {
        this.enableVolumeControl = enableVolumeControl;
    }

    public boolean isEnableVolumeControl() {
        return enableVolumeControl;
    }

    public boolean isEnableCastControllerActivity() {
        return enableCastControllerActivity;
    }

    public void setEnableCastControllerActivity(boolean enableCastControllerActivity) {
        this.enableCastControllerActivity = enableCastControllerActivity;
        if (dialog != null) {
            dialog.setEnableCastTargetActivity(enableCastControllerActivity);
        }
    }

    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        NLVideoMediaRouteControllerDialog dialog = new NLVideoMediaRouteControllerDialog(context, getTheme());
        dialog.setVolumeControlEnabled(enableVolumeControl);
        dialog.setEnableCastTargetActivity(enableCastControllerActivity);
        // Kept so later flag changes reach this instance; it is replaced whenever the framework
        // asks for a new dialog.
        this.dialog = dialog;
        return dialog;
    }
}
