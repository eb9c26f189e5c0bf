/* Part of the TV-provider sign-in SDK stand-in (see api/AccessEnabler.java): which metadata to read. */
package com.adobe.adobepass.accessenabler.models;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetadataKey {
    public static final int METADATA_KEY_USER_META = 3;
    /** Argument naming the user-metadata field, e.g. "zip". */
    public static final String USER_METADATA_NAME = "user_metadata_name";

    private final int key;
    private final Map<String, String> arguments = new LinkedHashMap<>();

    public MetadataKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void addArgument(String name, String value) {
        arguments.put(name, value);
    }

    public String getArgument(String name) {
        return arguments.get(name);
    }
}
