/*
 * Implements retry() by forwarding to its Listener with the sourceId fixed at construction, so one
 * listener can serve several callbacks and tell them apart.
 */
package com.pelveria.msggo.generated.callback;

public final class RetryCallback implements com.pelveria.msggo.ui.common.RetryCallback {
    final Listener mListener;
    final int mSourceId;

    public RetryCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void retry() {
        mListener._internalCallbackRetry(mSourceId);
    }

    public interface Listener {
        void _internalCallbackRetry(int sourceId);
    }
}
