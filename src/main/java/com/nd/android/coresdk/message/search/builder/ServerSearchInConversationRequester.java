/*
 * Searches one conversation on the history server. The time window runs from the epoch to the end
 * time and is sent through SearchConversationMessageDao. Each returned HistoryMsg becomes a
 * SoughtMessage marked as from the server, with the chatter URI and entity group value taken from
 * the local conversation when it exists. Messages rejected by the filter are dropped, and the
 * result offset is never set.
 */
package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SearchConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchHistoryMsgResult;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 服务器搜索会话消息请求
 */
public class ServerSearchInConversationRequester extends BaseSearchRequester {

    ServerSearchInConversationRequester(BaseSearchRequester builder) {
        super(builder);
    }

    @Override
    protected ISoughtResult doSearch(String key) throws ProxyException {
        // The search window always starts at the epoch.
        String startTime = getISO8601FormatTime(0);
        // The current time is written back into mEndTime. A second search on the same requester
        // therefore reuses the first call's time instead of a new "now".
        if (mEndTime <= 0) {
            mEndTime = System.currentTimeMillis();
        }
        String endTime = getISO8601FormatTime(mEndTime);
        SearchConversationMessageDao dao = new SearchConversationMessageDao(
                mConversationId, key, startTime, endTime, mLimit, mOffset);
        // The response may be null; in that case the empty result list below is returned.
        SearchHistoryMsgResult searchHistoryMsgResult = dao.get();

        List<SoughtMessage> results = new ArrayList<>();
        MessageSoughtResultList searchResultList = new MessageSoughtResultList();
        if (searchHistoryMsgResult != null) {
            IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(mConversationId);
            // If the conversation is not known locally, these defaults are used: a null URI and a
            // group value of 0.
            String chatUri = null;
            int value = 0;
            if (conversation != null) {
                chatUri = conversation.getChatterURI();
                value = conversation.getEntityGroupTypeValue();
            }

            List<HistoryMsg> historyMsgs = searchHistoryMsgResult.getHistoryMsgs();
            for (HistoryMsg historyMsg : historyMsgs) {
                SoughtMessage soughtMessage = new SoughtMessage();
                soughtMessage.setFromServer(true);
                soughtMessage.setConversationId(mConversationId);
                // lastTime comes from the message id read as a decimal long. An id that is not a
                // number, or a null id, makes parseLong throw NumberFormatException, which is not
                // a ProxyException.
                soughtMessage.setLastTime(Long.parseLong(historyMsg.getMsgId()));
                // Each server hit counts as one match.
                soughtMessage.setMatchCount(1);
                soughtMessage.setMsg(historyMsg);
                soughtMessage.setChatterUri(chatUri);
                soughtMessage.setEntityGroupValue(value);
                if (mFilter == null || mFilter.isValid(soughtMessage)) {
                    results.add(soughtMessage);
                }
            }
            // The items are replaced only when a response was received, even if every message was
            // filtered out.
            searchResultList.setItems(results);
        }
        return searchResultList;
    }
}
