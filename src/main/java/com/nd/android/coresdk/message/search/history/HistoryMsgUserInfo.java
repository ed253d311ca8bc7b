package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 历史消息中的发送者信息（user_info），内容不被读取
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsgUserInfo {

    public HistoryMsgUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
