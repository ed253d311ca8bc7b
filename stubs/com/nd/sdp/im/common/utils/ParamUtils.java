// Stand-in for the maker's IM common library: argument checks.
package com.nd.sdp.im.common.utils;

public final class ParamUtils {
    private ParamUtils() {
    }

    /** The value itself; a null value throws IllegalArgumentException with the message. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
