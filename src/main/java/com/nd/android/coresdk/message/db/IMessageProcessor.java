package com.nd.android.coresdk.message.db;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 消息入库前、读库后的处理，由ServiceLoader加载；返回null的消息不入库、不读出
 */
public interface IMessageProcessor {
    IMMessage beforeSaveToDb(IMMessage message);

    IMMessage afterReadFromDb(IMMessage message);
}
