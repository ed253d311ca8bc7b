/*
 * Starts a control message: fromType picks a body for the type from ControlBodyFactory and passes
 * it to a second builder that takes parameters.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBodyFactory;
import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;

public class ControlMessageBuilder extends BaseMessageBuilder implements IControlMessageBuilder {
    public ControlMessageBuilder() {
    }

    @Override
    public ControlMessageWithParamBuilder fromType(String type) {
        if (type == null) {
            // The returned builder is a new object that does not carry this exception. It gets a
            // null body, so its build returns null.
            mException = new IMCoreException("control type not assigned");
        } else {
            //创建body等待field的加入
            mBody = Instance.get(ControlBodyFactory.class).getBody(type);
        }
        return new ControlMessageWithParamBuilder(mBody);
    }
}
