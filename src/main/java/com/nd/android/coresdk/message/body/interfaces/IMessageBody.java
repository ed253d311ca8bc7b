package com.nd.android.coresdk.message.body.interfaces;

import java.io.Serializable;

/**
 * 消息体
 */
public interface IMessageBody extends Serializable {
    String getContentType();

    String getContent();

    /**
     * 编码为发送的消息内容
     */
    String encode();

    String getSearchText();
}
