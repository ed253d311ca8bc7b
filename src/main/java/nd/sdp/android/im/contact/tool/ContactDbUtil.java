package nd.sdp.android.im.contact.tool;

import android.content.Context;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;

public final class ContactDbUtil {
    private ContactDbUtil() {
    }

    /** The signed-in user's contact tables (kept in the user's IM database). */
    public static DbUtils createDbUtil(Context context) {
        return IMDbUtils.createDefaultIM();
    }
}
