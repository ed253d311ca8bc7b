package com.nd.android.coresdk.message.body.interfaces;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

/**
 * 扩展的控制消息类型，由ServiceLoader加载
 */
public interface IControlBodyCreator {
    String getControlType();

    Class<? extends ControlBody> getControlBodyClass();
}
