// Stand-in for the maker's IM common library: ISO-8601 times in GMT.
package com.nd.sdp.im.common.utils.string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ISO8601Format {
    private ISO8601Format() {
    }

    /** e.g. 2024-05-01T08:30:00.000Z */
    public static String formatDateTimeGMT(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
