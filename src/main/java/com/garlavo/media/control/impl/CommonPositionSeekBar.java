/*
 * Extends the marker seek bar with a position label inside its popup. When the popup content
 * changes, a ViewStub inside it is inflated and the TextView with the configured id is looked up
 * in the result. The latest position string from each popup state update is cached, so a label
 * found later starts with the current text.
 */
package com.garlavo.media.control.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.garlavo.media.R;
import com.garlavo.media.control.VideoController;

public class CommonPositionSeekBar extends CommonMarkerSeekBar {

    /**
     * Id of the label inside the inflated position content. It is read from a styleable attribute,
     * with R.id.m_popup_position as the default.
     */
    private int mPositionId;

    private View mPositionContentView;

    private TextView mPosition;

    private CharSequence mPositionText;

    public CommonPositionSeekBar(Context context) {
        super(context);
        initialize(context, null);
    }

    public CommonPositionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CommonPositionSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Runs after the parent constructors. Without attrs, or without a context, the default id is
     * used.
     */
    private void initialize(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.M_CommonPositionSeekBar, 0, 0);
            mPositionId = ta.getResourceId(R.styleable.M_CommonPositionSeekBar_m_popupPositionId, R.id.m_popup_position);
            ta.recycle();
        } else {
            mPositionId = R.id.m_popup_position;
        }
    }

    @Override
    protected void onPopupContentChanged(View contentView) {
        super.onPopupContentChanged(contentView);
        if (getPopupContent() != null) {
            // An inflated ViewStub removes itself from the hierarchy, so later calls on the same
            // content find no stub and keep the current position view.
            ViewStub stub = (ViewStub) getPopupContent().findViewById(R.id.m_popup_position_viewstub);
            if (stub != null) {
                setPositionContentView(stub.inflate());
            }
        }
    }

    protected void setPositionContentView(View view) {
        // When the view is unchanged there is nothing to rebind, and the current label is kept.
        if (mPositionContentView == view) {
            return;
        }

        mPosition = null;
        mPositionContentView = view;

        if (mPositionId != 0 && mPositionContentView != null) {
            mPosition = (TextView) mPositionContentView.findViewById(mPositionId);
            if (mPosition != null) {
                // Applies the cached text so the label does not stay empty until the next state
                // update.
                mPosition.setText(mPositionText);
            }
        }
    }

    protected View getPositionContentView() {
        return mPositionContentView;
    }

    @Override
    protected void onUpdatePopupState(VideoController.SeekState state) {
        // The text is cached even when the label is hidden or missing, so a label found later can
        // use it. A visible label is updated before the parent handles the state.
        mPositionText = state.positionString;
        if (mPosition != null && mPosition.getVisibility() == VISIBLE) {
            mPosition.setText(state.positionString);
        }
        super.onUpdatePopupState(state);
    }

}
