// Stand-in for the IM transport's query service; each answer comes through a listener.
package com.nd.sdp.im.imcore.services;

import java.util.List;

public interface CoreQueryService {
    /** Up to count messages older than fromMsgId (the newest when fromMsgId is 0 or less). */
    void getConvHistoryMessage(String convId, long fromMsgId, int count, int entityGroupType);

    /** Inbox messages with ids from startId down, at most count of them. */
    void getInboxMessage(long startId, int count);

    void getConvReadCursorBatch(List<String> convIds);

    void getSelfLoginDetail();

    void getUserOnlineInfo(List<String> uids);
}
