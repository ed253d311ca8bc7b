/*
 * Fills in missing details of a received message and reports the outcome as a ProcessorResult.
 */
package com.nd.android.coresdk.message.interfaces;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 按会话类型补全收到消息的信息
 */
public interface IMessageInfoComplete {
    ProcessorResult toComplete(IMMessage message);
}
