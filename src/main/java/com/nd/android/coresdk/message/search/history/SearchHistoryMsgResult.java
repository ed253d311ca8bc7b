/*
 * Jackson model for a history search reply, holding the message items and the total count and
 * ignoring unknown keys.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史消息搜索结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistoryMsgResult implements IHistoryMsgResult {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = HistoryMsg.class)
    private List<HistoryMsg> mHistoryMsgs;

    @JsonProperty("total")
    private long mTotal;

    public long getSearchTotalCout() {
        return mTotal;
    }

    @Override
    public List<HistoryMsg> getHistoryMsgs() {
        // A missing items key gives a new empty list, so callers can loop without a null check.
        // That list is new on each call, so adding to it does not change this object.
        if (mHistoryMsgs == null) {
            return new ArrayList<HistoryMsg>();
        }
        return mHistoryMsgs;
    }
}
