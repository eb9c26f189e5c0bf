/* Part of the TV-provider sign-in SDK stand-in (see api/AccessEnabler.java): a metadata answer. */
package com.adobe.adobepass.accessenabler.models;

public class MetadataStatus {
    private final String simpleResult;

    public MetadataStatus(String simpleResult) {
        this.simpleResult = simpleResult;
    }

    /** The field's value, null when the provider gave none. */
    public String getSimpleResult() {
        return simpleResult;
    }
}
