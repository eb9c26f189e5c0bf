/*
 * Stand-in for the consent SDK's (OneTrust, not served here) GPP section builder: the section's bit string is
 * its encoded fields joined in the order the section defines.
 */
package app.gppencoding;

import java.util.Map;

public final class GppMapBuilder {
    private GppMapBuilder() {
    }

    public static String joinFields(Map<String, Object> fields, String[] order) {
        StringBuilder bits = new StringBuilder();
        for (String name : order) {
            Object value = fields.get(name);
            if (value == null) throw new IllegalArgumentException("GPP field " + name + " is missing");
            bits.append(value);
        }
        return bits.toString();
    }

    public static StringBuilder buildSectionString(Map<String, Object> fields, String[] order) {
        return new StringBuilder(joinFields(fields, order));
    }
}
