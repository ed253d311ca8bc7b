/*
 * Builds the search URL for an agent conversation, with the keyword and time bounds encoded in the
 * constructor. The offset and limit are added only when they are positive. SimpleDao runs the
 * request and reads the reply as a SearchHistoryMsgResult.
 */
package com.nd.android.coresdk.message.search.history;

import android.net.Uri;

import com.nd.android.coresdk.common.SimpleDao;
import com.nd.android.coresdk.common.environmentConfig.HistoryMsgConfig;

/**
 * 后台会话搜索消息
 */
public class SearchAgentConversationMessageDao extends SimpleDao<SearchHistoryMsgResult> {

    private String mUri;
    private final String mKey;
    private final String mStartTime;
    private final String mEndTime;
    private final int mLimit;
    private final long mOffset;

    public SearchAgentConversationMessageDao(
            String agentUri,
            String key,
            String startTime,
            String endTime,
            int limit,
            long offset) {
        mUri = agentUri;
        // Uri.encode percent-encodes characters such as spaces and '&', so they cannot break the
        // query string. The agent URI above is kept as given.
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
                        + "api/agent_message/actions/search?agent_user=%s&keyword=%s&start=%s&end=%s",
                mUri, mKey, mStartTime, mEndTime);
        // Zero values are left out. Example: offset 20 and limit 10 add "&$offset=20&$limit=10",
        // while offset 0 and limit 10 add only "&$limit=10".
        if (mOffset > 0) {
            uri += "&$offset=" + mOffset;
        }
        if (mLimit > 0) {
            uri += "&$limit=" + mLimit;
        }
        return uri;
    }
}
