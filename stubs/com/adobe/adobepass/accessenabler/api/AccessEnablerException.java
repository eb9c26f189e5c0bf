/* Part of the TV-provider sign-in SDK stand-in (see AccessEnabler.java): the SDK's checked error. */
package com.adobe.adobepass.accessenabler.api;

public class AccessEnablerException extends Exception {
    public AccessEnablerException() {
        super();
    }

    public AccessEnablerException(String message) {
        super(message);
    }
}
