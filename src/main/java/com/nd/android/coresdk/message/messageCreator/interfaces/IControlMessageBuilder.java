/*
 * Control-message builder whose fromType picks the control type and switches to a
 * ControlMessageWithParamBuilder.
 */
package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.message.messageCreator.ControlMessageWithParamBuilder;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

public interface IControlMessageBuilder extends IMessageBuilder {
    ControlMessageWithParamBuilder fromType(String type);
}
