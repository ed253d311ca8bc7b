/*
 * Result holder shared by local and server searches. Server replies are read straight into it,
 * while local searches fill the list returned by getItems. The offset means different things by
 * source: the local all-conversation search stores the number of database rows it used, and the
 * server search stores the offset from the reply.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 搜索结果参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageSoughtResultList implements ISoughtResult {
    /**
     * Starts as an empty list; setItems may replace it, even with null, and getSearchedMessageList
     * checks for null.
     */
    @JsonProperty("items")
    @JsonSerialize(contentAs = SoughtMessage.class)
    private List<SoughtMessage> mItems = new ArrayList<>();
    @JsonProperty("offset")
    private long mOffset;
    public MessageSoughtResultList() {
    }

    @Override
    public long getOffset() {
        return mOffset;
    }

    @Override
    public List<ISoughtMessage> getSearchedMessageList() {
        // A new list is built on each call, but its elements are the same message objects.
        ArrayList<ISoughtMessage> iSoughtMessages = new ArrayList<>();
        if (mItems != null) {
            iSoughtMessages.addAll(mItems);
        }
        return iSoughtMessages;
    }

    /**
     * Returns the live list; the requesters add to it and remove from it directly.
     */
    public List<SoughtMessage> getItems() {
        return mItems;
    }

    public void setItems(List<SoughtMessage> items) {
        mItems = items;
    }

    public void setOffset(long offset) {
        mOffset = offset;
    }
}
