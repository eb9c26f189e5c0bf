/*
 * Stand-in for the consent SDK's (OneTrust, not served here) GPP section encoder: the section's bit string,
 * padded with zeros to a multiple of 6 bits, each 6 bits written as one character of the URL-safe Base64
 * alphabet (no padding characters), as GPP section strings are written.
 */
package app.gppencoding;

public final class GppEncoder {
    private static final String ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    private GppEncoder() {
    }

    public static String encode(CharSequence bits) {
        StringBuilder padded = new StringBuilder(bits);
        while (padded.length() % 6 != 0) padded.append('0');
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < padded.length(); i += 6) {
            out.append(ALPHABET.charAt(Integer.parseInt(padded.substring(i, i + 6), 2)));
        }
        return out.toString();
    }
}
