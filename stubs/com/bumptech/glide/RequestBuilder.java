/*
 * Stand-in for Glide's request builder (the phone app's callers only): into(view) loads the address
 * with Coil, circle-cropped when the options ask for it. Not the vendor's library.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

public class RequestBuilder<T> {
    private final Context context;
    private final String url;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        ImageRequest.Builder request = new ImageRequest.Builder(context).data(url).target(view);
        if (options.isCircleCrop()) {
            request.transformations(new CircleCropTransformation());
        }
        Coil.imageLoader(context).enqueue(request.build());
    }
}
