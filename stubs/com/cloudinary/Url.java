/*
 * Stand-in for the Cloudinary URL builder (the phone app's callers only): an image address
 * https://<secure_distribution>/<cloud_name>/image/upload/<transformation>/<public id>, served here by
 * the stand-in backend's image route. Not the vendor's SDK.
 */
package com.cloudinary;

import java.util.Map;

public class Url {
    private final Map<String, Object> config;
    private Transformation<?> transformation;

    public Url(Map<String, Object> config) {
        this.config = config;
    }

    /** This URL's transformation, created on first use so callers can chain on it. */
    public Transformation transformation() {
        if (transformation == null) transformation = new Transformation<>();
        return transformation;
    }

    public Url transformation(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public Url copy() {
        Url copy = new Url(config);
        copy.transformation = transformation;
        return copy;
    }

    /** The image's address, or null without a public id. */
    public String generate(String publicId) {
        if (publicId == null || publicId.isEmpty()) return null;
        String host = String.valueOf(config.getOrDefault("secure_distribution", "res.cloudinary.invalid"));
        String scheme = Boolean.FALSE.equals(config.get("secure")) ? "http://" : "https://";
        String params = transformation == null ? "" : transformation.generate();
        return scheme + host + "/" + config.get("cloud_name") + "/image/upload/"
                + (params.isEmpty() ? "" : params + "/") + publicId;
    }
}
