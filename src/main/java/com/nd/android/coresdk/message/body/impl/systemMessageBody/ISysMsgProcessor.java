package com.nd.android.coresdk.message.body.impl.systemMessageBody;

/**
 * 系统消息处理对象
 */
public interface ISysMsgProcessor {
    /**
     * 处理系统消息的业务
     */
    void procBusiness();

    /**
     * 系统消息是否需要入库
     */
    boolean needStore();
}
