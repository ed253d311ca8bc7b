/*
 * A database action that saves or updates one conversation, optionally recounting its unread
 * messages first. The recount reads the unread count from the message table using the conversation
 * id and the bean's read cursor. It stores that count on the bean before the save, so the saved
 * row carries the fresh number. Equality and hash follow the conversation, and merging two actions
 * keeps any pending recount.
 */
package com.nd.android.coresdk.dbAction.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.sdp.imapp.fix.Hack;

public class UpdateConversationAction implements IDbAction {
    private final IMConversationImpl mConversation;
    /**
     * This field is not final because combine can switch it on; once true, it never goes back to
     * false.
     */
    private boolean mNeedResetUnreadCount;

    public UpdateConversationAction(@NonNull  IMConversationImpl pConversation, boolean pNeedResetUnreadCount) {
        mConversation = pConversation;
        mNeedResetUnreadCount = pNeedResetUnreadCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute() throws DbException {
        if(mNeedResetUnreadCount){
            // The recount must come before the save, or the stored row would keep the old unread
            // count.
            mConversation.getBean().setUnreadCount(MessageDbOperator.getUnreadMessageCount(mConversation.getConversationId(),mConversation.getBean().getReadCursor()));
        }
        ConversationDbOperator.saveOrUpdateConversation(mConversation);
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if(this == o){
            result =  true;
        }else if(o == null || getClass() != o.getClass()){
            result = false;
        }else {
            UpdateConversationAction that = (UpdateConversationAction)  o;
            result = (mConversation.equals(that.mConversation));
        }
        return result;
    }

    @Override
    public void combine(IDbAction pAction) {
        if(pAction instanceof UpdateConversationAction){
            // A recount wanted by either action survives. True stays true, and false takes the
            // other action's value.
            if(!mNeedResetUnreadCount){
                mNeedResetUnreadCount = ((UpdateConversationAction) pAction).mNeedResetUnreadCount;
            }

        }
    }

    @Override
    public int hashCode() {
        return mConversation.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateConversationAction{" +
                "mConversation=" + mConversation.getConversationId() +
                ", mNeedResetUnreadCount=" + mNeedResetUnreadCount +
                '}';
    }
}
