package com.conviva.instrumentation.tracker;

public final class R {
    public static final class string {
        public static final int app_name = 2131820576;

        private string() {
        }
    }

    private R() {
    }
}
