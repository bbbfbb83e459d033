package attribution.core;

public final class CoreUtils {

    /**
     * Drops every character an HTTP header value can't carry, keeping printable ASCII and tabs.
     */
    public static String sanitizeHeader(String value) {
        StringBuilder result = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c >= ' ' && c < '\u007f')) {
                result.append(c);
            }
        }
        return result.toString();
    }
}
