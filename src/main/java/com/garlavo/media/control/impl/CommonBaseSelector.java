/*
 * A checkable layout that opens a popup when its button is clicked and reflects the popup's open
 * state as its own checked state. A click shows the popup, checks the view and calls
 * onStartSelecting. Any dismissal, including the one forced by an orientation change, unchecks it
 * and calls onFinishSelecting. The checked state is pushed to Checkable children and into the
 * drawable state. Subclasses can supply popup content lazily through createPopupContent or
 * customise the window through createPopup.
 */
package com.garlavo.media.control.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlavo.media.R;
import com.garlavo.media.control.VideoController;

public abstract class CommonBaseSelector extends LinearLayout implements VideoController.Selector, Checkable {

    /**
     * Width marker meaning "use the selector's own width"; showPopup treats any value that is not
     * positive this way.
     */
    private final static int MATCH_TARGET = -1;

    private static final int CHECKED_STATE_SET[] = {android.R.attr.state_checked};

    private int mButtonId;

    private View mButton;

    private boolean mChecked;

    private PopupWindow mPopupWindow;

    private int mPopupContentResource;

    private View mPopupContent;

    private VideoController.Selector.OnSelectorChangeListener mOnSelectorChangeListener;

    private int mPopupWidth;

    private int mScreenOrientation;

    /**
     * Checks the view and notifies only when showPopup actually displayed something. A selector
     * with no content therefore stays unchecked.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (showPopup(mPopupWindow)) {
                setChecked(true);
                if (mOnSelectorChangeListener != null) {
                    mOnSelectorChangeListener.onStartSelecting(CommonBaseSelector.this);
                }
            }
        }
    };

    /**
     * The single place that unchecks. It runs for every dismissal: dismissPopup, a tap outside the
     * popup, or the back key.
     */
    private final PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setChecked(false);
            if (mOnSelectorChangeListener != null) {
                mOnSelectorChangeListener.onFinishSelecting(CommonBaseSelector.this);
            }
        }
    };

    public CommonBaseSelector(Context context) {
        super(context);
        initialize(context, null);
    }

    public CommonBaseSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A child whose id matches m_buttonId becomes the click target, which is only possible
        // once children have been inflated. If no such child exists, the selector itself stays the
        // button.
        if (mButtonId != View.NO_ID) {
            mButton = findViewById(mButtonId);
            if (mButton == null) {
                mButton = this;
            }
            mButton.setOnClickListener(mOnClickListener);
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        // The popup must exist before initStyleable, because the animation, background and content
        // attributes are applied directly to it.
        mPopupWindow = createPopup(context, mOnDismissListener);
        mButtonId = View.NO_ID;
        mPopupWidth = MATCH_TARGET;
        mButton = this;
        initStyleable(context, attrs);
        mButton.setOnClickListener(mOnClickListener);
        // Passing true records the starting orientation without dismissing anything.
        // mScreenOrientation starts at 0, the undefined orientation, so this first call always
        // stores a value.
        setScreenOrientation(getResources().getConfiguration().orientation, true);
    }

    private void initStyleable(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.M_CommonBaseSelector, 0, 0);
        mButtonId = a.getResourceId(R.styleable.M_CommonBaseSelector_m_buttonId, mButtonId);
        mPopupWidth = a.getDimensionPixelSize(R.styleable.M_CommonBaseSelector_m_popupWindowWidth, mPopupWidth);

        int animaIds = a.getResourceId(R.styleable.M_CommonBaseSelector_m_popupAnimationStyle, View.NO_ID);
        if (animaIds != View.NO_ID) {
            setPopupAnimationStyle(animaIds);
        }
        Drawable background = a.getDrawable(R.styleable.M_CommonBaseSelector_m_popupBackground);
        if (background != null) {
            setPopupBackground(background);
        }

        int contentLayout = a.getResourceId(R.styleable.M_CommonBaseSelector_m_popupContentLayout, View.NO_ID);
        if (contentLayout != View.NO_ID) {
            setPopupContent(contentLayout);
        }
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children added after a state change still start out matching the current checked state.
        onAddingView(child);
        super.addView(child, index, params);
    }

    private void onAddingView(View child) throws IllegalStateException {
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(mChecked);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setScreenOrientation(newConfig.orientation, false);
    }

    private void setScreenOrientation(int orientation, boolean initialize) {
        if (mScreenOrientation == orientation) {
            return;
        }

        mScreenOrientation = orientation;
        if (initialize) {
            return;
        }
        onScreenOrientationChanged(orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Subclasses can override this to relayout; the default just closes an open popup, which also
     * unchecks the view through the dismiss listener.
     */
    protected void onScreenOrientationChanged(boolean landscape) {
        dismissPopup();
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }

        mChecked = checked;
        refreshDrawableState();
        // Only direct children are updated; a Checkable nested deeper is not reached.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so state_checked can be merged into the array without
        // overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setOnSelectorChangeListener(VideoController.Selector.OnSelectorChangeListener listener) {
        mOnSelectorChangeListener = listener;
    }

    public View getButton() {
        return mButton;
    }

    public void setPopupContent(int res) {
        // Repeating the same resource id does not inflate again. An id of 0 clears the content.
        if (mPopupContentResource == res) {
            return;
        }
        mPopupContentResource = res;
        if (res != 0) {
            // Inflated with no parent, so the layout params on the layout's root element are not
            // applied.
            onPopupContentChanged(LayoutInflater.from(getContext()).inflate(res, null));
        } else {
            onPopupContentChanged(null);
        }
    }

    public void setPopupAnimationStyle(int res) {
        mPopupWindow.setAnimationStyle(res);
    }

    public void setPopupBackground(Drawable popupBackground) {
        mPopupWindow.setBackgroundDrawable(popupBackground);
    }

    public void setPopupContent(View view) {
        if (mPopupContent == view) {
            return;
        }
        // Forgets the resource id, so a later setPopupContent call with the earlier id inflates
        // fresh content instead of being ignored.
        mPopupContentResource = 0;
        onPopupContentChanged(view);
    }

    public View getPopupContent() {
        return mPopupContent;
    }

    /**
     * Every content change goes through here, keeping mPopupContent and the window's content view
     * the same.
     */
    protected void onPopupContentChanged(View view) {
        mPopupContent = view;
        mPopupWindow.setContentView(view);
    }

    protected PopupWindow createPopup(Context context, PopupWindow.OnDismissListener listener) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as back. showPopup turns this off
        // briefly while the popup is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(listener);
        return popupWindow;
    }

    protected boolean showPopup(PopupWindow popupWindow) {
        View popupContent = mPopupContent;
        // Content is created lazily on first show when none was set. If createPopupContent also
        // returns null, nothing is shown and the method returns false.
        if (popupContent == null) {
            popupContent = createPopupContent();
            if (popupContent != null) {
                onPopupContentChanged(popupContent);
            }
        }
        if (popupContent == null) {
            return false;
        }

        popupWindow.setWidth(mPopupWidth > 0 ? mPopupWidth : getWidth());

        int[] locationValue = new int[2];
        getLocationOnScreen(locationValue);

        int x = locationValue[0];
        // With bottom-left gravity, y is measured up from the bottom of the root view, so the
        // popup's bottom edge sits at the selector's top. Example: root height 1920 and selector
        // top at 1700 give y = 220.
        int y = getRootView().getHeight() - locationValue[1];

        // Copies the host window's system UI flags onto the popup content, so showing the popup
        // keeps the same bars visible or hidden.
        compatSystemUiVisibility(mPopupContent);
        // The window is shown while not focusable. Focus is then re-enabled and applied through
        // update, which has to come after showAtLocation.
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, x, y);

        popupWindow.setFocusable(true);
        compatibleUpdate(popupWindow);
        return true;
    }

    private void compatibleUpdate(@NonNull PopupWindow popupWindow) {
        // Only on API 24: the gravity is saved before update and written back through
        // WindowManager afterwards.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //cache original gravity
            ViewGroup decorView = getPopupDecorView(popupWindow);
            WindowManager.LayoutParams layoutParams = getPopupDecorViewLayoutParams(decorView);
            if (layoutParams != null) {
                int gravity = layoutParams.gravity;
                popupWindow.update();
                //it will be changed after update
                layoutParams.gravity = gravity;
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.updateViewLayout(decorView, layoutParams);
            } else {
                popupWindow.update();
            }
        } else {
            popupWindow.update();
        }
    }

    @Nullable
    private ViewGroup getPopupDecorView(@NonNull PopupWindow popupWindow) {
        // Takes the content view's grandparent as the popup's decor view, whose params are
        // WindowManager.LayoutParams. Any other view tree shape returns null, and the caller then
        // falls back to a plain update.
        View view = popupWindow.getContentView();
        if (view != null && view.getParent() != null && view.getParent().getParent() != null) {
            if (view.getParent().getParent() instanceof ViewGroup) {
                return (ViewGroup) view.getParent().getParent();
            }
        }
        return null;
    }

    @Nullable
    private WindowManager.LayoutParams getPopupDecorViewLayoutParams(@Nullable ViewGroup popupDecorView) {
        if (popupDecorView == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams = popupDecorView.getLayoutParams();
        if (layoutParams instanceof WindowManager.LayoutParams) {
            return (WindowManager.LayoutParams) layoutParams;
        }
        return null;
    }

    protected void compatSystemUiVisibility(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setSystemUiVisibility(getWindowSystemUiVisibility());
        } else {
            view.setSystemUiVisibility(getSystemUiVisibility());
        }
    }

    protected void dismissPopup() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Default supplies no content, so a selector with neither a layout attribute nor set content
     * never opens.
     */
    protected View createPopupContent() {
        return null;
    }

}
