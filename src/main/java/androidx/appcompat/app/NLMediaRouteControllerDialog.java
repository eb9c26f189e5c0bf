/*
 * Adjusts the media route controller dialog's texts. Once the superclass has built its layout,
 * onCreate keeps the title and subtitle views and relabels the button1 view with a string from
 * NLCastTextProvider. Each update lets the superclass fill the views first. It then sets the
 * title's line mode and, for a presentation display, a missing playback state or media without a
 * title and subtitle, puts a status string in the title. The remaining overrides only delegate to
 * the superclass.
 */
package androidx.appcompat.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteControllerDialog;

import com.garlavo.android.chromecast.NLCastTextProvider;
import com.garlavo.android.chromecast.R;

@SuppressLint("RestrictedApi")
public class NLMediaRouteControllerDialog extends MediaRouteControllerDialog {

    private TextView titleView;
    private TextView subtitleView;

    public NLMediaRouteControllerDialog(Context context) {
        super(context);
    }

    public NLMediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are only available once the superclass has set up its layout
        titleView = findViewById(R.id.mr_control_title);
        subtitleView = findViewById(R.id.mr_control_subtitle);

        // The label is replaced only if the layout has a view with the button1 id, using the
        // stop-casting string from the text provider.
        TextView disconnectText = findViewById(android.R.id.button1);
        if(disconnectText != null) {
            disconnectText.setText(NLCastTextProvider.getInstance().getString(getContext(), R.string.nl_cast_stopcasting));
        }
    }

    @Override
    protected void updateArtIconIfNeeded() {
        super.updateArtIconIfNeeded();
    }

    @Deprecated
    protected int getContentViewHeight() {
        return getDefaultControlLayoutHeight();
    }

    protected int getDefaultControlLayoutHeight() {
        // Returns 0 while the default control layout is absent. Otherwise it returns the raw
        // layout-params height, which can be a negative MATCH_PARENT or WRAP_CONTENT constant
        // rather than pixels.
        return mDefaultControlLayout == null ? 0 : mDefaultControlLayout.getLayoutParams().height;
    }

    @Override
    protected void update(boolean arg) {
        super.update(arg);
        // Both views are set only in onCreate, so an update before that, or on a layout without
        // these ids, does nothing beyond the superclass work.
        if(titleView == null || subtitleView == null) return;

        // The check uses the text the superclass just set. A title with no subtitle may wrap to
        // two lines; in every other case the title is kept to one line. The line mode is chosen
        // before the overrides below, so it also applies to any replacement text.
        if(!TextUtils.isEmpty(titleView.getText()) && TextUtils.isEmpty(subtitleView.getText())) {
            titleView.setSingleLine(false);
            titleView.setMaxLines(2);

        } else {
            titleView.setSingleLine(true);
        }

        // These flags read the media description itself, not the views, so an empty description
        // counts as no info even if the superclass left text in the views.
        CharSequence movie_title = mDescription == null ? null : mDescription.getTitle();
        boolean movie_title_visible = !TextUtils.isEmpty(movie_title);

        CharSequence movie_subtitle = mDescription != null ? mDescription.getSubtitle() : null;
        boolean movie_subtitle_visible = !TextUtils.isEmpty(movie_subtitle);

        // Only the first matching case applies: a presentation display (any id but -1, the value
        // for none), then no or STATE_NONE playback, then no title and no subtitle. If none
        // matches, the superclass text stays.
        if(mRoute.getPresentationDisplayId() != -1) {
            titleView.setText(NLCastTextProvider.getInstance().getString(getContext(), R.string.nl_cast_controller_castingscreen));

        } else if(mState == null || mState.getState() == PlaybackStateCompat.STATE_NONE) {
            titleView.setText(NLCastTextProvider.getInstance().getString(getContext(), R.string.nl_cast_controller_nomediaselected));

        } else if(!movie_title_visible && !movie_subtitle_visible) {
            titleView.setText(NLCastTextProvider.getInstance().getString(getContext(), R.string.nl_cast_controller_noinfoavailable));
        }
    }

    @Override
    protected void updateLayoutHeightInternal(boolean animate) {
        super.updateLayoutHeightInternal(animate);
    }

    @Override
    protected int getDesiredArtHeight(int imageWidth, int imageHeight) {
        return super.getDesiredArtHeight(imageWidth, imageHeight);
    }
}
