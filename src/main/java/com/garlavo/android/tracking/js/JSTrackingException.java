/*
 * Unchecked exception for JavaScript tracking failures, wrapping either a Rhino error or a plain
 * message.
 */
package com.garlavo.android.tracking.js;

import org.mozilla.javascript.RhinoException;

public class JSTrackingException extends RuntimeException {
    private static final long serialVersionUID = -2050864031354819684L;

    public JSTrackingException(final RhinoException e) {
        super(e);
    }

    public JSTrackingException(final String message) {
        super(message);
    }
}
