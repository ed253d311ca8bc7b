// Stand-in for the IM transport's callback: the result of recalling a message (null error on
// success).
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface OnMessageRecallListener {
    void onResponse(ISendMessage pMessage, String errorMsg);
}
