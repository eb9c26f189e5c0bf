package com.garlavo.android.tracking.core.param;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The basic tracking params.
 *
 * And this class is used to carry the params for tracking, tracking params compose
 * of key-value pairs.
 */
public class NLTrackingBasicParams implements NLTrackingParams, Serializable {

    private static final long serialVersionUID = 3070943957754331332L;

    /**
     * Values are stored as given; primitives are boxed, so put(k, 1) stores an Integer.
     */
    private final Map<String, Object> mParams = new HashMap<String, Object>();

    public NLTrackingBasicParams() {
    }

    /**
     * copy constructor.
     */
    public NLTrackingBasicParams(NLTrackingBasicParams params) {
        // Copies the entries; the value objects are shared, not cloned.
        putAll(params);
    }

    /**
     * constructor
     */
    public NLTrackingBasicParams(Map<String, Object> params) {
        putAll(params);
    }

    /**
     * put the params. key-value pairs.
     */
    public NLTrackingBasicParams put(String key, boolean value) {
        return putObject(key, value);
    }

    public NLTrackingBasicParams put(String key, char value) {
        return putObject(key, value);
    }

    public NLTrackingBasicParams put(String key, int value) {
        return putObject(key, value);
    }

    public NLTrackingBasicParams put(String key, long value) {
        return putObject(key, value);
    }

    public NLTrackingBasicParams put(String key, float value) {
        return putObject(key, value);
    }

    public NLTrackingBasicParams put(String key, double value) {
        return putObject(key, value);
    }

    public NLTrackingBasicParams put(String key, String value) {
        return putObject(key, value);
    }

    /**
     * put the key-value to the params depends on the type of the value (Object).
     */
    protected NLTrackingBasicParams putObject(String key, Object value) {
        // An existing key is overwritten; the return value allows chained calls.
        mParams.put(key, value);
        return this;
    }

    /**
     * put all key-values to the params.
     */
    public NLTrackingBasicParams putAll(Map<String, Object> params) {
        if (params != null) {
            // Incoming entries replace existing values for the same keys; null is ignored.
            mParams.putAll(params);
        }
        return this;
    }

    public NLTrackingBasicParams putAll(NLTrackingBasicParams params) {
        if (params != null)
            mParams.putAll(params.mParams);
        return this;
    }

    /**
     * merge the params to the specified map.
     */
    @Deprecated
    public void merge(Map<String, Object> params) {
        if (params != null) {
            // This object's values overwrite the target map's values for the same keys.
            params.putAll(mParams);
        }
    }

    /**
     * remove a key-value pair.
     */
    public Object remove(String key) {
        return mParams.remove(key);
    }

    /**
     * get a specified value by key.
     */
    public Object get(String key) {
        return mParams.get(key);
    }

    /**
     * get value with boolean.
     */
    public boolean getBoolean(String key) {
        String ret = getString(key);
        // True only for the text "true" in any case. A missing key gives false.
        return Boolean.parseBoolean(ret);
    }

    /**
     * get value with string
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        String ret = defaultValue;

        Object obj = get(key);
        if (obj != null) {
            // Non-string values are converted through toString().
            ret = obj instanceof String ? (String) obj : obj.toString();
        }

        return ret;
    }

    /**
     * To convert the params to a Map.
     */
    public Map<String, Object> toMap() {
        // A new map, so changes to it do not affect these params; the values are still shared.
        return new HashMap<String, Object>(mParams);
    }

    /**
     * Estimates that whether has the specified key-value in the params.
     *
     * @param key   the specified key
     * @param value the specified value
     * @return true if the params matches the key-value, other wise return false.
     */
    public boolean matches(String key, Object value) {
        // Comparison is type-sensitive: after put(k, 1), matches(k, 1L) is false because Integer
        // does not equal Long.
        return isSame(get(key), value);
    }

    /**
     * Estimates that whether has the specified key-value in the params.
     *
     * @param key    the specified key
     * @param values whether the value match the params
     * @return true if the params matches the key-value, other wise return false.
     */
    public boolean matches(String key, Object... values) {
        Object obj = get(key);
        if (values == null) {
            return isSame(obj, null);
        }
        // With no values given, the result is false.
        for (int i = 0, size = values.length; i < size; i++) {
            if (isSame(obj, values[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * To folds the params and returns the string.
     */
    @Override
    public String toString() {
        return mParams.toString();
    }

    public static boolean isSame(Object first, Object second) {
        // Two nulls count as equal, so a missing key matches null.
        return first != null ? first.equals(second) : second == null;
    }
}
