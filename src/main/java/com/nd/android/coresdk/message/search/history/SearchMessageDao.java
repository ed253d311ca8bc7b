/*
 * Builds the URL for the search across all conversations, with the keyword and time bounds encoded
 * in the constructor. SimpleDao runs the request and reads the reply into a
 * MessageSoughtResultList.
 */
package com.nd.android.coresdk.message.search.history;

import android.net.Uri;

import com.nd.android.coresdk.common.SimpleDao;
import com.nd.android.coresdk.common.environmentConfig.HistoryMsgConfig;

/**
 * <p>
 * 消息搜索接口
 */
public class SearchMessageDao extends SimpleDao<MessageSoughtResultList> {
    private final String mKey;
    private final String mStartTime;
    private final String mEndTime;
    private final int mLimit;
    private final long mOffset;

    public SearchMessageDao(String key, String startTime, String endTime, int limit,
            long offset) {
        mKey = Uri.encode(key);
        mStartTime = Uri.encode(startTime);
        mEndTime = Uri.encode(endTime);
        mLimit = limit;
        mOffset = offset;
    }

    @Override
    protected String getResourceUri() {
        String uri = String.format(
                HistoryMsgConfig.getHistoryMsgService()
                        + "api/msg/actions/statistic?keyword=%s&begin_time=%s&end_time=%s",
                mKey, mStartTime, mEndTime);
        // Example: offset 0 and limit 100 give "...&$limit=100&filter=1"; a limit of 0 also drops
        // the limit part.
        if (mOffset > 0) {
            uri += "&$offset=" + mOffset;
        }
        if (mLimit > 0) {
            uri += "&$limit=" + mLimit;
        }
        // filter=1 is always added last, after any offset and limit.
        uri += "&filter=1";
        return uri;
    }
}
