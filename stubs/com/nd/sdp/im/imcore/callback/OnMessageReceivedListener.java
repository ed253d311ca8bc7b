// Stand-in for the IM transport's callback: messages from the server (online, offline, completion,
// history, and big conversations).
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.IReceivedMessage;

import java.util.List;

public interface OnMessageReceivedListener {
    void onOnlineMessageReceived(IReceivedMessage pMessage);

    void onOfflineMessagesReceived(List<IReceivedMessage> pList, long pMaxInboxId);

    void onCompleteMessagesReceived(List<IReceivedMessage> pList);

    void onQueryMessagesReceived(List<IReceivedMessage> pList, String pConvId);

    void onBigConvOnlineMessageReceived(String pConvId, int pConvType, List<IReceivedMessage> pList);

    void onBigConvOfflineMessagesReceived(String pConvId, int pConvType, List<IReceivedMessage> pLatestMsg, long pReadCursor);
}
