package com.conviva.instrumentation.tracker;

import java.io.IOException;

import rgh.jk.D;
import rgh.jk.e;
import rgh.jk.f;

/**
 * Wraps a callback so that each finished call is reported with its timer before the wrapped
 * callback sees it.
 */
public class OkHttp3CallbackInstrumentation implements f {

    private final f callback;
    private final Timer timer;

    public OkHttp3CallbackInstrumentation(f callback, Timer timer) {
        this.callback = callback;
        this.timer = timer;
    }

    @Override
    public void onFailure(e call, IOException e) {
        // A failure has no response, so the exception message is passed instead, and that message
        // may be null.
        OkHttp3Instrumentation.parseRequestResponseAndBroadcast(call.o(), null, timer, e.getMessage());
        callback.onFailure(call, e);
    }

    @Override
    public void onResponse(e call, D response) {
        OkHttp3Instrumentation.parseRequestResponseAndBroadcast(call.o(), response, timer, null);
        callback.onResponse(call, response);
    }
}
