package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 历史消息中的发送者信息（user_info），目前没有读取其中的字段。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsgUserInfo {
}
