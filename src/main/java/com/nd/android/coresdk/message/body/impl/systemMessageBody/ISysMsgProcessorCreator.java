package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 按系统消息指令创建处理对象，由ServiceLoader加载
 */
public interface ISysMsgProcessorCreator {
    String getCmd();

    ISysMsgProcessor createProcessor(IMMessage message, SystemMessageBody body);
}
