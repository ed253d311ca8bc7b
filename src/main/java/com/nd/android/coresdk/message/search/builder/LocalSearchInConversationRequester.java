/*
 * Searches one conversation's messages in the local database with a single query that uses the
 * copied limit and offset. It does not page through results like the base class does, so filtered
 * hits leave the result shorter than the limit, and the result offset stays 0. The conversation
 * must be known locally and have a last message time above 0; otherwise an empty result is
 * returned.
 */
package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;

import java.util.List;

/**
 * <p>
 * 本地搜索会话消息请求
 */
public class LocalSearchInConversationRequester extends BaseSearchRequester {
    LocalSearchInConversationRequester(BaseSearchRequester baseSearchRequester) {
        super(baseSearchRequester);
    }

    @Override
    public BaseSearchRequester fromServer() {
        // Switching to the server keeps the search limited to this conversation.
        return new ServerSearchInConversationRequester(this);
    }

    @Override
    protected ISoughtResult doSearch(String key){
        MessageSoughtResultList items = new MessageSoughtResultList();
        IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(mConversationId);
        // The database query is skipped when the conversation is unknown or its last message time
        // is not positive.
        if (conversation != null && conversation.getLastMsgTime() > 0) {
            List<SoughtMessage> results;
            // A single query is run; hits removed by the filter are not replaced.
            results = MessageSearchDb.searchConversationMessageByKey(mConversationId, key,
                    mEndTime, mLimit, mOffset);
            for (SoughtMessage result : results) {
                result.setChatterUri(conversation.getChatterURI());
                result.setEntityGroupValue(conversation.getEntityGroupTypeValue());
                if (mFilter == null || mFilter.isValid(result)) {
                    items.getItems().add(result);
                }
            }
        }
        return items;
    }
}
