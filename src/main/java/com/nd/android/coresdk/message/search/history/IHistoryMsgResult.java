package com.nd.android.coresdk.message.search.history;

import java.util.List;

/**
 * 历史消息接口的返回结果
 */
public interface IHistoryMsgResult {
    List<HistoryMsg> getHistoryMsgs();
}
