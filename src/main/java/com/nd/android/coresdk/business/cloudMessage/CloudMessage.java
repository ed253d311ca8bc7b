/*
 * Declares queries of server-side message history for a conversation and for agents. The paged
 * fetches return asynchronously as QueryHistoryResult. The keyword searches return message lists
 * directly and can throw ProxyException.
 */
package com.nd.android.coresdk.business.cloudMessage;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.List;

import rx.Observable;

/**
 * 云端（历史）消息业务
 */
public interface CloudMessage extends IBusiness {
    Observable<QueryHistoryResult> getHistoryMessages(long fromMsgId, int getMsgCount);

    List<IMessage> searchHistoryMessage(String pKeyword, long pOffset, int pMaxCount,
                                        String pBeginTime, String pEndTime) throws ProxyException;

    List<IMessage> searchAgentHistoryMessage(String pEyelidUri, String pKeyword, long pOffset, int pMaxCount,
                                             String pBeginTime, String pEndTime) throws ProxyException;

    Observable<QueryHistoryResult> getAgentHistoryMessages(String pAgentUri, long pMsgId, int pCount, int pDir);

    /**
     * 一次历史消息查询的结果
     */
    class QueryHistoryResult {
        /**
         * All fields are public and mutable: an implementation fills them in, and callers read
         * them directly with no accessors or checks.
         */
        public String conversationId;
        public long maxMsgId;
        public long minMsgId;
        public long minTime;
        public List<IMessage> messages;
    }
}
