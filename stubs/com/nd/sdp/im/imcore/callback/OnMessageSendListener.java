// Stand-in for the IM transport's callback: the result of sending a message.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface OnMessageSendListener {
    void onSuccess(ISendMessage pMessage, long pServerMsgId, long pServerTime);

    void onFail(ISendMessage pMessage);

    void onForbidden(ISendMessage pMessage);
}
