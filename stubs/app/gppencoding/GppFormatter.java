/*
 * Stand-in for the consent SDK's (OneTrust, not served here) GPP field formatter: an integer field of a GPP
 * section as a bit string of the given width (most significant bit first).
 */
package app.gppencoding;

public final class GppFormatter {
    private GppFormatter() {
    }

    public static String encodeInt(int value, int width) {
        if (value < 0 || (width < 31 && value >= 1 << width)) {
            throw new IllegalArgumentException(value + " does not fit in " + width + " bits");
        }
        StringBuilder bits = new StringBuilder(Integer.toBinaryString(value));
        while (bits.length() < width) bits.insert(0, '0');
        return bits.toString();
    }

    public static String toBinary(int value, int width) {
        return encodeInt(value, width);
    }
}
