package nd.sdp.android.im.contact.tool;

import android.content.Context;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;

/** The signed-in user's IM database, where contacts and groups are kept. */
public final class ContactDbUtil {
    private ContactDbUtil() {
    }

    public static DbUtils createDbUtil(Context context) {
        return IMDbUtils.createDefaultIM();
    }
}
