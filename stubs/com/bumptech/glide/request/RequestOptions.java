/*
 * Stand-in for Glide's request options (the phone app's callers only). Not the vendor's library.
 */
package com.bumptech.glide.request;

public class RequestOptions {
    private boolean circleCrop;

    public RequestOptions circleCrop() {
        circleCrop = true;
        return this;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }
}
