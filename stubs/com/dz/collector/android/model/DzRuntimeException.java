/* Stand-in for the video-analytics collector SDK's (not served here) unchecked error: a configuration it can't read. */
package com.dz.collector.android.model;

public class DzRuntimeException extends RuntimeException {
    public DzRuntimeException(Throwable cause) {
        super(cause);
    }

    public DzRuntimeException(String message) {
        super(message);
    }
}
