/*
 * Stand-in for the Cloudinary SDK's responsive URL (the phone app's callers only): once the view has
 * its size, adds the width/height rounded up to the step size, the crop and the gravity to the base
 * URL's transformation and hands the URL to the callback. Not the vendor's SDK.
 */
package com.cloudinary.android;

import android.view.View;

import com.cloudinary.Transformation;
import com.cloudinary.Url;

public class ResponsiveUrl {
    public interface Callback {
        void onUrlReady(Url url);
    }

    private final boolean autoWidth;
    private final boolean autoHeight;
    private final String cropMode;
    private final String gravity;
    private int stepSize = 50;

    ResponsiveUrl(boolean autoWidth, boolean autoHeight, String cropMode, String gravity) {
        this.autoWidth = autoWidth;
        this.autoHeight = autoHeight;
        this.cropMode = cropMode;
        this.gravity = gravity;
    }

    public ResponsiveUrl stepSize(int stepSize) {
        this.stepSize = stepSize;
        return this;
    }

    public void generate(Url baseUrl, View view, Callback callback) {
        if (view.getWidth() > 0 || view.getHeight() > 0) {
            callback.onUrlReady(sized(baseUrl, view.getWidth(), view.getHeight()));
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                callback.onUrlReady(sized(baseUrl, r - l, b - t));
            }
        });
    }

    private Url sized(Url baseUrl, int width, int height) {
        Transformation transformation = baseUrl.copy().transformation();
        Transformation sized = new Transformation();
        sized.crop(cropMode).gravity(gravity);
        if (autoWidth && width > 0) sized.width(roundUp(width));
        if (autoHeight && height > 0) sized.height(roundUp(height));
        String base = transformation.generate();
        String extra = sized.generate();
        return baseUrl.copy().transformation(new Transformation() {
            @Override
            public String generate() {
                return base.isEmpty() ? extra : base + "/" + extra;
            }
        });
    }

    private int roundUp(int size) {
        return ((size + stepSize - 1) / stepSize) * stepSize;
    }
}
