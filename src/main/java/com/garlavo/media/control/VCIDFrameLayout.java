/*
 * Keeps a text overlay drifting across the frame. After inflation the first TextView child is
 * found, and while the layout is visible that view is animated in straight legs to random points
 * inside the layout's bounds. Each leg's end handler moves the view to where the animation left it
 * and starts the next leg; hiding the layout or detaching it cancels the running leg. Text colour,
 * size and background come from a lazily created UserOverlayConfigurator, whose commit calls back
 * into this layout to apply them.
 */
package com.garlavo.media.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlavo.media.control.impl.CommonVideoController;

public class VCIDFrameLayout extends FrameLayout implements OnConfigurationChangedListener, CommonVideoController.IVCIDFrameLayout {
    /**
     * Drift speed in pixels per second; each leg's duration is its length divided by this, in
     * whole seconds.
     */
    private static final int SPEED = 15;
    private UserOverlayConfigurator mUserOverlayConfigurator;

    private final Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {


        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Cleared first so that a later setVisibility(VISIBLE) sees no running leg and can
            // start a new one.
            mAnimation = null;

            if(getVisibility() != View.VISIBLE ){
                return;
            }

            // TranslateAnimation only shifts where the view is drawn, so the offset is added to
            // the real position here; the next leg then starts from zero offset at the new spot.
            mTextView.setX( mTextView.getX() +  mMoveX);
            mTextView.setY( mTextView.getY() +  mMoveY);

            startTranslate();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Non-null only while a leg is running; setVisibility and onDetachedFromWindow use it to
     * decide whether to cancel a leg or start one.
     */
    private TranslateAnimation mAnimation;
    /**
     * Offset of the current leg, kept so that onAnimationEnd can apply it to the view's position.
     */
    private float mMoveX;
    private float mMoveY;
    private TextView mTextView;

    public VCIDFrameLayout(@NonNull Context context) {
        super(context);
    }

    public VCIDFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VCIDFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VCIDFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onDetachedFromWindow() {

        if(mAnimation != null){
            mAnimation.cancel();
            mAnimation = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(getChildCount() > 0){

            // Only the first TextView child is animated; if there is none, mTextView stays null
            // and startTranslate does nothing.
            for(int i = 0 ; i < getChildCount() ; i++){
                View child = getChildAt(i);
                if(child instanceof TextView){
                    mTextView = (TextView) child;
                    break;
                }
            }

        }
    }

    @Override
    public UserOverlayConfigurator getUserOverlayConfigurator() {
        // Created on first request; until then onConfigurationChanged applies nothing.
        if (mUserOverlayConfigurator == null) {
            mUserOverlayConfigurator = new UserOverlayConfigurator(this);
        }
        return mUserOverlayConfigurator;
    }

    @Override
    public void onConfigurationChanged() {
        if(mTextView != null && mUserOverlayConfigurator != null){
            mTextView.setTextColor(mUserOverlayConfigurator.textColor);
            // -1 marks the size as unset, so the TextView keeps its own text size.
            if(mUserOverlayConfigurator.textSize != -1f){
                mTextView.setTextSize(mUserOverlayConfigurator.textSize);
            }
            mTextView.setBackgroundColor(mUserOverlayConfigurator.backgroundColor);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The superclass is updated first, so getVisibility already reports the new value when the
        // animation listener checks it.
        super.setVisibility(visibility);

        if( visibility != View.VISIBLE){
            if(mAnimation != null){
                mAnimation.cancel();
                mAnimation = null;
            }
        }else{
            if(mAnimation == null){
                // The first leg is posted to the current thread's looper rather than run at once,
                // and only when no leg is already running.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startTranslate();
                    }
                });
            }
        }
    }



    private void startTranslate(){

        if(mTextView == null){
            return;
        }

        float currentX = mTextView.getX();
        // Picks a random point in [0, layout width minus text width); for example, a 1000 px wide
        // layout and a 200 px wide text give a destX between 0 and 800.
        float destX = (float)((getWidth() - mTextView.getWidth()) * Math.random());

        float currentY = mTextView.getY();
        float destY = (float)((getHeight() - mTextView.getHeight()) * Math.random());

        mMoveX = destX - currentX;
        mMoveY = destY - currentY;


        mAnimation = new TranslateAnimation(0, mMoveX,0,mMoveY);
        // Distance is the straight-line length of the move. For example, 300 and 400
        // give 500, and 500 / 15 = 33 s.
        int duration = (int)getDistance(currentX,destX,currentY,destY) / SPEED;
        // The cast and integer division truncate, so any leg shorter than 15 px gets a duration of
        // 0.
        mAnimation.setDuration(duration*1000L);
        // Keeps the end offset drawn until onAnimationEnd moves the view itself.
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(mAnimationListener);
        mTextView.startAnimation(mAnimation);
    }


    /**
     * Returns the straight-line length of the leg from (x, y) to (dx, dy).
     */
    private double getDistance(double x, double dx, double y, double dy) {
        return Math.hypot(absDistance(x, dx), absDistance(y, dy));
    }

    private double absDistance(double a, double b) {
        if(a > b) {
            return a - b;
        } else {
            return b - a;
        }
    }

    public static class UserOverlayConfigurator {

        /**
         * Defaults are opaque grey text, an unset size (-1) and a background of 0, which is fully
         * transparent.
         */
        private int textColor =  0xffABABAB;
        private float textSize = -1f;
        private int backgroundColor = 0;

        private OnConfigurationChangedListener mConfigurationListener;

        private UserOverlayConfigurator(OnConfigurationChangedListener listener) {
            mConfigurationListener = listener;
        }


        public UserOverlayConfigurator setOverlayTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        public UserOverlayConfigurator setOverlayTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public UserOverlayConfigurator setOverlayBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * The setters only store values; this call pushes them to the listening layout, which
         * applies them only if it has found a TextView.
         */
        public void commit() {
            if (mConfigurationListener != null) {
                mConfigurationListener.onConfigurationChanged();
            }
        }
    }
}
