/*
 * Stand-in for the Glide image loader (the phone app's callers only): Glide.with(context) gives a
 * request manager whose requests hand on to Coil, which loads and shows the image. Not the vendor's
 * library.
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
