/*
 * Extends the media route controller dialog to show two team logos side by side in place of the
 * artwork when the current cast provider reports a game. Each update from the base dialog ends in
 * updateVideoInfo, which chooses between the art and the team container. It then calls setIcon,
 * which loads each logo with an NLCastImageTask unless that URL is already shown. Pending loads
 * are destroyed when the dialog leaves the window, and the team container is hidden when the
 * default control area is shorter than the volume row.
 */
package com.garlavo.android.chromecast.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.NLMediaRouteControllerDialog;

import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.provider.NLCastImageTask;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.chromecast.utils.CastUtil;

public class NLVideoMediaRouteControllerDialog extends NLMediaRouteControllerDialog {

    private boolean enableCastTargetActivity;

    private ImageView artView;
    private ViewGroup controlContainer;
    private ImageView leftIcon;
    private ImageView rightIcon;

    private NLCastImageTask leftIconTask;
    private NLCastImageTask rightIconTask;

    /**
     * URL of the logo currently shown in each slot. It is set only after a successful load and
     * cleared on failure, so a later update retries it.
     */
    protected String mLeftUri;
    protected String mRightUri;


    private final View.OnClickListener controlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the team logos acts like tapping the artwork.
            artView.performClick();
        }
    };

    public NLVideoMediaRouteControllerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public boolean isEnableCastTargetActivity() {
        return enableCastTargetActivity;
    }

    public void setEnableCastTargetActivity(boolean enableCastTargetActivity) {
        this.enableCastTargetActivity = enableCastTargetActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after super.onCreate has set up the layout. The team container may
        // be missing, and later code checks each view for null.
        artView = (ImageView) findViewById(R.id.mr_art);
        controlContainer = (ViewGroup) findViewById(R.id.icon_container_team);

        if (controlContainer != null) {
            controlContainer.setOnClickListener(controlClickListener);

            leftIcon = (ImageView) controlContainer.findViewById(R.id.icon_view_left);
            rightIcon = (ImageView) controlContainer.findViewById(R.id.icon_view_right);

            // Fills in the text shown between the two logos.
            CastUtil.setText(controlContainer, R.id.vs_view, R.string.nl_cast_vs);
        }
    }

    @Override
    protected void updateArtIconIfNeeded() {
        NLCastProvider castProvider = NLCast.getManager().getCastProvider();
        // Artwork is left alone during games, whose slot shows the team logos, and when there is
        // no provider.
        if (castProvider != null && !castProvider.isGame()) {
            super.updateArtIconIfNeeded();
        }
    }

    @Override
    protected void update(boolean shouldUpdateArtIcon) {
        super.update(shouldUpdateArtIcon);
        // Runs after the base update on every refresh, so the team logos follow changes in the
        // provider.
        updateVideoInfo();
    }

    protected void updateVideoInfo() {
        NLCastProvider castProvider = NLCast.getManager().getCastProvider();
        // With no provider, the team container is hidden and nothing is loaded.
        if (castProvider == null) {
            if (controlContainer != null) {
                controlContainer.setVisibility(View.GONE);
            }
            return;
        }
        if (castProvider.isGame()) {
            // The away team goes left and the home team right, unless the provider puts the home
            // team first, in which case the two are swapped.
            String leftUrl = castProvider.getAwayTeamLogo();
            String rightUrl = castProvider.getHomeTeamLogo();
            if (artView != null) {
                // Clears and hides the artwork so only the team logos show.
                artView.setImageDrawable(null);
                artView.setVisibility(View.GONE);
            }
            if (controlContainer != null) {
                controlContainer.setVisibility(View.VISIBLE);
            }
            if (castProvider.isSportHomeFirst()) {
                setIcon(rightUrl, leftUrl);
            } else {
                setIcon(leftUrl, rightUrl);
            }
        } else {
            if (controlContainer != null) {
                controlContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void setIcon(final String leftUrl, final String rightUrl) {
        // Reloads only when the URL shown in the slot differs. A null mLeftUri after a failed load
        // makes every update try again.
        if (leftIcon != null && (mLeftUri == null || !mLeftUri.equals(leftUrl))) {
            if (leftIconTask != null) {
                // Any pending load for this slot is destroyed before a new one replaces it.
                leftIconTask.destroy();
            }
            leftIconTask = new NLCastImageTask(getContext(), leftUrl, new NLCastImageTask.OnImageLoadedListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        mLeftUri = leftUrl;
                        leftIcon.setImageBitmap(bitmap);
                    } else {
                        mLeftUri = null;
                        // A failed load shows the placeholder, and the cleared URL lets the next
                        // update retry.
                        leftIcon.setImageResource(R.drawable.cast_icon_controller_dialog_team_placeholder);
                    }
                }
            });
            leftIconTask.execute();
        }
        // The right slot follows the same rules as the left one, with its own task and mRightUri.
        if (rightIcon != null && (mRightUri == null || !mRightUri.equals(rightUrl))) {
            if (rightIconTask != null) {
                rightIconTask.destroy();
            }
            rightIconTask = new NLCastImageTask(getContext(), rightUrl, new NLCastImageTask.OnImageLoadedListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        mRightUri = rightUrl;
                        rightIcon.setImageBitmap(bitmap);
                    } else {
                        mRightUri = null;
                        rightIcon.setImageResource(R.drawable.cast_icon_controller_dialog_team_placeholder);
                    }
                }
            });
            rightIconTask.execute();
        }
    }


    @Override
    protected void updateLayoutHeightInternal(boolean animate) {
        super.updateLayoutHeightInternal(animate);
        final View defaultControl = findViewById(R.id.mr_default_control);
        if (defaultControl == null) {
            return;
        }
        final int volumeHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.cast_controller_dialog_volume_height);
        // Space for content inside the default control is its layout height minus vertical
        // padding. Example: a height of 60 with 8 px padding on both sides leaves 44, so a 48 px
        // volume row hides the team container. A MATCH_PARENT or WRAP_CONTENT height is negative
        // here and also hides it.
        final int defaultControlHeight = defaultControl.getLayoutParams().height - defaultControl.getPaddingTop()
                - defaultControl.getPaddingBottom();
        if (volumeHeight > defaultControlHeight && controlContainer != null) {
            controlContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null view. Otherwise it sets the height on the view's existing params and
     * reapplies them so the change takes effect.
     */
    protected static void setLayoutHeight(final View view, final int height) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both logo tasks are destroyed when the dialog leaves the window, whether or not they
        // have finished.
        if (leftIconTask != null) {
            leftIconTask.destroy();
        }
        if (rightIconTask != null) {
            rightIconTask.destroy();
        }
    }
}
