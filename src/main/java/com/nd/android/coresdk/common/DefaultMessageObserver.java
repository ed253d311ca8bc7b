/*
 * Gives every ICommonObserver callback an empty body, so a subclass overrides only the message,
 * connection or offline events it needs. Any callback it leaves alone simply ignores its event.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Being abstract, it is used only through a subclass, anonymous or named, that passes itself where
 * an ICommonObserver is expected.
 */
@Keep
public abstract class DefaultMessageObserver implements ICommonObserver {
    public DefaultMessageObserver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMessageSend(IMessage pMessage) {

    }

    @Override
    public void onMessageReceived(IMessage pMessage) {

    }

    @Override
    public void onMessageDeleted(IMessage pMessage, String pConversationId) {

    }

    @Override
    public void onMessageRecalled(IMessage pMessage) {

    }

    @Override
    public void onMessageFlagChanged(IMessage pMessage, int pOldFlag, int pNewFlag, String pErrorMsg) {

    }

    @Override
    public void onIMConnectionStatusChanged(int pStatus) {

    }

    @Override
    public void onForceOffLine() {

    }

}
