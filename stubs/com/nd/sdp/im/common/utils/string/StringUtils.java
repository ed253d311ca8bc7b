// Stand-in for the maker's IM common library: lenient number parsing and cutting of texts.
package com.nd.sdp.im.common.utils.string;

public final class StringUtils {
    private StringUtils() {
    }

    /** The number in the text, or 0 when it is null or not a number. */
    public static int getInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number in the text, or 0 when it is null or not a number. */
    public static long getLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first maxLength characters of the text (the text itself when shorter or null). */
    public static String subString(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
