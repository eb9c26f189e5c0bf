/*
 * Extends the Cast mini controller with a subtitle that reads "casting to" followed by the device
 * name. onInflate reads the subtitle's text appearance from the theme. onCreateView applies that
 * appearance and fills in the subtitle. A connection listener, added in onViewCreated and removed
 * in onDestroyView, refreshes the subtitle whenever the cast connection changes.
 */
package com.garlavo.android.chromecast.ui.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastTextProvider;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.interfaces.OnCastConnectionChangeListener;
import com.garlavo.android.chromecast.utils.CastUtil;

public class CastMiniControllerFragment extends MiniControllerFragment {

    private TextView titleView;

    private TextView castingToView;

    private int subtitleTextAppearance;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CastMiniController,
                R.attr.castMiniControllerStyle,
                R.style.CastMiniController);
        // Defaults to 0 when no appearance is set, which onCreateView treats as "leave the
        // subtitle's style alone".
        subtitleTextAppearance = typedArray.getResourceId(
                R.styleable.CastMiniController_castSubtitleTextAppearance, 0);
        // The TypedArray must be recycled after the single read.
        typedArray.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Both views come from the superclass layout; a missing subtitle view turns
        // updateDeviceName into a no-op.
        titleView = (TextView) view.findViewById(R.id.title_view);
        castingToView = (TextView) view.findViewById(R.id.casting_to_view);
        if (null != castingToView && 0 != subtitleTextAppearance) {
            castingToView.setTextAppearance(getActivity(), subtitleTextAppearance);
        }
        updateDeviceName();

        return view;
    }

    private void updateDeviceName() {
        if (null == castingToView) {
            return;
        }

        String value = NLCast.getManager().getDeviceName();
        // A null or empty name hides the subtitle and gives the title two lines; a known name
        // shows the subtitle and limits the title to one line, so the total height stays the same.
        if (TextUtils.isEmpty(value)) {
            castingToView.setVisibility(View.GONE);
            titleView.setMaxLines(2);
        } else {
            castingToView.setVisibility(View.VISIBLE);
            // Built from the localized prefix supplied by NLCastTextProvider, a space and the
            // device name.
            CastUtil.setText(castingToView, NLCastTextProvider.getInstance().getString(getContext(), R.string.nl_cast_castingto) + " " + value);
            titleView.setMaxLines(1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered per view and removed in onDestroyView, so a recreated view never adds a
        // second listener.
        NLCast.getManager().addConnectionChangeListener(connectionChangeListener);
    }

    @Override
    public void onDestroyView() {

        NLCast.getManager().removeConnectionChangeListener(connectionChangeListener);

        super.onDestroyView();
    }

    private final OnCastConnectionChangeListener connectionChangeListener = new OnCastConnectionChangeListener() {
        @Override
        public void onConnectionChange(boolean isConnected) {
            updateDeviceName();
        }
    };

}
