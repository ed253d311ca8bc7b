/*
 * A database action that saves a received message through MessageDbOperator. When it is merged
 * with another save action whose message has a replace id, this action keeps the newer of the two
 * messages. equals and hashCode treat actions whose messages share a non-empty replace id as
 * equal, so hash-based collections see them as one action.
 */
package com.nd.android.coresdk.dbAction.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.imapp.fix.Hack;

public class SaveMessageAction implements IDbAction{
    private IMMessage mMessage;

    public SaveMessageAction(IMMessage pMessage) {
        mMessage = pMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute() throws DbException {
        MessageDbOperator.saveMessageOnReceived(mMessage);
    }

    @Override
    public void combine(IDbAction pAction) {
        // Actions of any other type are ignored.
        if(pAction instanceof  SaveMessageAction){
            IMMessage that = ((SaveMessageAction)pAction).mMessage;
            IMLogger.i("MessageCompleteManagerP", "combine: this=" + this + ",that=" + pAction);
            // Nothing is merged unless the other message has a replace id; this action's own
            // replace id is not checked.
            if(!TextUtils.isEmpty(that.getReplaceId())){
                IMMessage maxMessage;
                IMMessage minMessage;
                // Equal times pick this action's own message as the newer one.
                if(that.getTime() > mMessage.getTime()){
                    maxMessage = that;
                    minMessage = mMessage;
                }else{
                    maxMessage = mMessage;
                    minMessage = that;
                }
                boolean needReplacetime = true;
                // unless the older box message allows it, the newer one keeps the older one's time and id
                if(minMessage.getBody() instanceof BoxMessageBody){
                    needReplacetime = ((BoxMessageBody) minMessage.getBody()).isNeedReplaceTime();
                }
                if(!needReplacetime){
                    maxMessage.setTime(minMessage.getTime());
                    maxMessage.setMsgId(minMessage.getMsgId());
                }
                // Whichever message is newer, this action now holds it, even when it came from the
                // other action.
                that = maxMessage;
                mMessage = that;
            }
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
            SaveMessageAction that = (SaveMessageAction)  o;
            result = (mMessage.equals(that.mMessage));
            // Different messages still match when this message's replace id is non-empty and
            // equals the other's; a null replace id on the other side gives false.
            if(!result){

                if(!TextUtils.isEmpty(mMessage.getReplaceId())){
                    result = mMessage.getReplaceId().equals(that.mMessage.getReplaceId());
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash follows the replace id when there is one, matching equals. For example, two
        // distinct messages with replace id "r1" get the same hash.
        if(!TextUtils.isEmpty(mMessage.getReplaceId())){
            return mMessage.getReplaceId().hashCode();
        }
        return mMessage.hashCode();
    }

    @Override
    public String toString() {
        return "SaveMessageAction{" +
                "replaceId =" + mMessage.getReplaceId() +
                ",inboxId = " + mMessage.getInboxMsgId() +
                '}';
    }
}
