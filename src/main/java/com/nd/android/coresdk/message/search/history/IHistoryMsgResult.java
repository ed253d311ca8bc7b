/*
 * Wraps a server history query reply as a list of HistoryMsg entries.
 */
package com.nd.android.coresdk.message.search.history;

import java.util.List;

/**
 * 服务器返回的历史消息列表。
 */
public interface IHistoryMsgResult {
    List<HistoryMsg> getHistoryMsgs();
}
