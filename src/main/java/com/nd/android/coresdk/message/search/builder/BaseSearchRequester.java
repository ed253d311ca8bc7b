/*
 * Holds the shared search settings (conversation id, limit, offset, end time and filter) and runs
 * a local search across all conversations. The methods inConversation and fromServer change the
 * search kind by copying these settings into a subclass through the copy constructor, so callers
 * must keep the object they return. The methods before, limit, offset and filter change this
 * object and return it. doSearch pages through MessageSearchDb, gives each hit its conversation's
 * chatter URI and entity group value, and keeps the hits that pass the filter until the limit is
 * reached.
 */
package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;
import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.utils.string.ISO8601Format;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 消息搜索请求基类
 */
public class BaseSearchRequester implements ISearch<BaseSearchRequester, IMessageSoughtFilter> {
    /**
     * Used when limit is never called.
     */
    private static final int DEFAULT_COUNT = 100;
    IMessageSoughtFilter mFilter;
    protected String mConversationId;
    int mLimit = DEFAULT_COUNT;
    long mOffset;
    /**
     * Stays 0 unless before is called; the server subclasses treat any value of 0 or less as
     * "now".
     */
    long mEndTime;

    BaseSearchRequester() {
    }

    /**
     * 拷贝父类的参数信息到当前类
     */
    BaseSearchRequester(BaseSearchRequester baseSearchRequester) {
        // All five settings are copied; a new setting field must also be copied here, or it is
        // lost when the search kind changes.
        mConversationId = baseSearchRequester.mConversationId;
        mLimit = baseSearchRequester.mLimit;
        mOffset = baseSearchRequester.mOffset;
        mEndTime = baseSearchRequester.mEndTime;
        mFilter = baseSearchRequester.mFilter;
    }

    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        mConversationId = conversationId;
        // The id is also kept on this object, but from here on only the returned local
        // in-conversation requester is used.
        return new LocalSearchInConversationRequester(this);
    }

    @Override
    public BaseSearchRequester fromServer() {
        // Calling inConversation on the returned requester gives a
        // ServerSearchInConversationRequester, the same type as calling the two methods in the
        // other order.
        return new ServerSearchRequester(this);
    }

    @Override
    public BaseSearchRequester before(long time) {
        mEndTime = time;
        return this;
    }

    @Override
    public BaseSearchRequester limit(int limit) {
        mLimit = limit;
        return this;
    }

    @Override
    public BaseSearchRequester offset(long offset) {
        mOffset = offset;
        return this;
    }

    @Override
    public BaseSearchRequester filter(IMessageSoughtFilter filter) {
        mFilter = filter;
        return this;
    }

    /**
     * 获取搜索的结果集
     */
    protected ISoughtResult doSearch(String key) throws ProxyException {
        MessageSoughtResultList items = new MessageSoughtResultList();
        List<SoughtMessage> results = items.getItems();
        // Repeats database queries until mLimit hits are kept or a query returns nothing. With a
        // limit of 0 or less the loop never runs and an empty result with offset 0 is returned.
        // Example: limit 100, offset 0, the first page has 100 rows and 30 are rejected; 70 hits
        // are kept, the counter reaches 100, and the next query starts at row 100.
        while (results.size() < mLimit) {
            List<SoughtMessage> soughtMessages = MessageSearchDb.searchMessageByKey(key, mEndTime, mLimit,
                    mOffset + items.getOffset());
            if (soughtMessages.size() == 0) {
                break;
            }
            for (SoughtMessage message : soughtMessages) {
                // The counter rises before the checks below, so skipped and filtered rows still
                // move the next query forward. The returned offset counts only the rows used in
                // this call and does not include mOffset.
                items.setOffset(items.getOffset()+1);
                String conversationId = message.getConversationId();
                IIMConversation conversation = Instance.get(ConversationManager.class)
                        .getConversation(conversationId);
                // Rows whose conversation is not known locally are skipped, but they still count
                // toward the offset.
                if (conversation == null) {
                    continue;
                }
                message.setChatterUri(conversation.getChatterURI());
                message.setEntityGroupValue(conversation.getEntityGroupTypeValue());
                if (mFilter == null || mFilter.isValid(message)) {
                    results.add(message);
                }
                // Stops at the exact limit, so the offset ends at the last row taken and the while
                // loop then exits.
                if (results.size() == mLimit) {
                    break;
                }
            }
        }
        return items;
    }

    /**
     * utc标准时间拼接
     */
    String getISO8601FormatTime(long time) {
        // Turns epoch milliseconds into a GMT ISO 8601 string for the server requests; 0 gives the
        // epoch itself.
        return ISO8601Format.formatDateTimeGMT(new Date(time));
    }
}
