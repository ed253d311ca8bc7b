// Stand-in for the IM transport's callback: the result of a message flag update.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface OnMessageFlagUpdatedListener {
    void onMessageFlagUpdated(ISendMessage pMessage, int newFlag, String errorMsg);
}
