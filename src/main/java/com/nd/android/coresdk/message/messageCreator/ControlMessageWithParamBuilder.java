/*
 * Second step of building a control message: it holds the body chosen by type, applies parameters
 * to it, and builds the message.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_UploadToServer;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.Map;

public class ControlMessageWithParamBuilder extends BaseMessageBuilder {
    ControlMessageWithParamBuilder(IMessageBody body) {
        mBody = body;
    }

    public IMessageBuilder withParam(Map<String, String> params) {
        // With a null body the parameters are ignored, and build returns null.
        if (mBody != null) {
            ((ControlBody) mBody).setParam(params);
        }
        return this;
    }

    @Override
    public IMessage build() {
        IMMessage msg = (IMMessage) super.build();
        // Upload-to-server bodies get a Content-Receivers header set to
        // IMSDKGlobalVariable.getCurrentUri and a Support-Platform header of "pc".
        if (mBody instanceof ControlBody_UploadToServer) {
            msg.addHeader("Content-Receivers", IMSDKGlobalVariable.getCurrentUri());
            msg.addHeader("Support-Platform", "pc");
        }
        return msg;
    }
}
