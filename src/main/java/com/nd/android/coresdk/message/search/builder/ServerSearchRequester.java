/*
 * Searches every conversation on the server with SearchMessageDao, and the response is read
 * straight into a MessageSoughtResultList. Each hit gets an entity group value based on whether
 * its chatter URI is empty. Hits rejected by the filter are then removed from the same list. The
 * offset the server returns is kept as it is.
 */
package com.nd.android.coresdk.message.search.builder;

import android.text.TextUtils;

import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SearchMessageDao;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 服务器搜索消息请求
 */
public class ServerSearchRequester extends BaseSearchRequester {
    ServerSearchRequester(BaseSearchRequester baseSearchRequester) {
        super(baseSearchRequester);
    }

    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        // Setting a conversation from here keeps the search on the server.
        mConversationId = conversationId;
        return new ServerSearchInConversationRequester(this);
    }

    @Override
    protected ISoughtResult doSearch(String key) throws ProxyException {
        String startTime = getISO8601FormatTime(0);
        // As in the conversation-scoped server search, "now" is stored in mEndTime and reused by
        // later searches on this requester.
        if (mEndTime <= 0) {
            mEndTime = System.currentTimeMillis();
        }
        String endTime = getISO8601FormatTime(mEndTime);
        SearchMessageDao dao = new SearchMessageDao(key, startTime, endTime, mLimit, mOffset);
        MessageSoughtResultList messageSoughtResultList = dao.get();
        // A null response becomes an empty result instead of being returned as null.
        if (messageSoughtResultList == null) {
            messageSoughtResultList = new MessageSoughtResultList();
        } else {
            // This list is a copy, but its elements are the same objects as in the items list, so
            // the values set here show in the returned result. The cast holds because the items
            // list only holds SoughtMessage objects.
            List<ISoughtMessage> soughtMessageList = messageSoughtResultList.getSearchedMessageList();
            for (ISoughtMessage message : soughtMessageList) {
                // An empty or null chatter URI gives 1; any other URI gives 0.
                if (TextUtils.isEmpty(message.getChatterUri())) {
                    ((SoughtMessage) message).setEntityGroupValue(1);
                } else {
                    ((SoughtMessage) message).setEntityGroupValue(0);
                }
            }
            if (mFilter != null) {
                // The iterator removes hits from the live items list, so the returned result
                // itself is filtered.
                for (Iterator<SoughtMessage> iterator = messageSoughtResultList.getItems().iterator(); iterator.hasNext(); ) {
                    if (!mFilter.isValid(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
        }
        return messageSoughtResultList;
    }
}
