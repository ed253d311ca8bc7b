package nd.sdp.android.im.core.utils;

/** Text helpers of the IM SDK. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The number in the text, or 0 when it is null or not a number. */
    public static long getLong(String text) {
        return com.nd.sdp.im.common.utils.string.StringUtils.getLong(text);
    }
}
