/*
 * Declares the callbacks an observer gets for message lifecycle events, for connection status
 * changes and for a forced offline.
 */
package com.nd.android.coresdk.common;

import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * IM事件观察者
 */
public interface ICommonObserver {
    void onMessageSend(IMessage pMessage);

    void onMessageReceived(IMessage pMessage);

    void onMessageDeleted(IMessage pMessage, String pConversationId);

    void onMessageRecalled(IMessage pMessage);

    void onMessageFlagChanged(IMessage pMessage, int pOldFlag, int pNewFlag, String pErrorMsg);

    void onIMConnectionStatusChanged(int pStatus);

    void onForceOffLine();
}
