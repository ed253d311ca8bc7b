/*
 * A database action that stores the inbox id of a message, with its time and origin, as an
 * InboxItem through InboxDbOperator. Equality and hash follow the wrapped message, so two actions
 * for equal messages count as one action.
 */
package com.nd.android.coresdk.dbAction.impl;

import android.util.Log;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.InboxDbOperator;
import com.nd.android.coresdk.message.messageComplete.InboxItem;
import com.nd.sdp.imapp.fix.Hack;

public class SaveInboxItemAction implements IDbAction {
    private final IMMessage mMessage;

    public SaveInboxItemAction(IMMessage pMessage) {
        mMessage = pMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void combine(IDbAction pAction) {
        // This only logs, so merging leaves this action unchanged.
        Log.d("MessageCompleteManagerP", "combine: this=" + this + ",that=" + pAction);
    }

    @Override
    public void execute() throws DbException {
        // Messages whose inbox id is zero or negative are skipped, and for them execute writes
        // nothing.
        if(mMessage.getInboxMsgId() > 0){
            InboxItem inboxItem = new InboxItem();
            // Only the upper 32 bits of the message time are kept. For example, 21474836480 (5 ×
            // 2^32) is stored as 5.
            inboxItem.setMsgTime(mMessage.getTime() >> 32);
            inboxItem.setInboxId(mMessage.getInboxMsgId());
            inboxItem.setTag("message origin:" + mMessage.getMessageOrigin());
            InboxDbOperator.saveOperation(inboxItem);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if(this == o){
            result =  true;
        }else if(o == null || getClass() != o.getClass()){
            result = false;
        }else {
            SaveInboxItemAction that = (SaveInboxItemAction)  o;
            result = mMessage.equals(that.mMessage);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mMessage.hashCode();
    }

    @Override
    public String toString() {
       return "SaveInboxItemAction:["+ mMessage.getInboxMsgId() + "]";
    }
}
