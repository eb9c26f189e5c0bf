/*
 * Stand-in for the Cloudinary image service's transformation builder (the phone app's callers only):
 * collects the transformation parameters in call order and writes them as Cloudinary URL parameters
 * ("q_auto,f_auto,c_pad,h_40"). Not the vendor's SDK.
 */
package com.cloudinary;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

@SuppressWarnings("unchecked")
public class Transformation<T extends Transformation> {
    private final Map<String, String> params = new LinkedHashMap<>();

    private T param(String key, Object value) {
        params.put(key, String.valueOf(value));
        return (T) this;
    }

    public T quality(String quality) { return param("q", quality); }

    public T fetchFormat(String format) { return param("f", format); }

    public T crop(String crop) { return param("c", crop); }

    public T gravity(String gravity) { return param("g", gravity); }

    public T width(Object width) { return param("w", width); }

    public T height(Object height) { return param("h", height); }

    public T color(String color) { return param("co", color.startsWith("#") ? "rgb:" + color.substring(1) : color); }

    public T effect(String effect) { return param("e", effect); }

    public T effect(String effect, Object value) { return param("e", effect + ":" + value); }

    /** The URL form of the parameters, empty when none was set. */
    public String generate() {
        StringJoiner joiner = new StringJoiner(",");
        params.forEach((key, value) -> joiner.add(key + "_" + value));
        return joiner.toString();
    }
}
