/*
 * Singleton pool of messages being sent, keyed by local message ID in the inherited map and also,
 * once a nonzero sequence number is set, by that number in mSeqMap. changeSendStatus completes a
 * send by looking the message up by local ID, saving and notifying it with the new status, then
 * dropping it from both maps. clear empties both.
 */
package com.nd.android.coresdk.message.pool;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SendingMessagePool extends AbstractFactory<String,IMMessage> implements Clearable {
    private final static String TAG = "SendingMessagePool";
    /**
     * This is a secondary index that delete keeps in step with the inherited map; only messages
     * with a nonzero sequence are entered.
     */
    private final Map<Long, IMMessage> mSeqMap = new ConcurrentHashMap<Long, IMMessage>();
    private final Object mLock = new Object();

    private SendingMessagePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SendingMessagePool getInstance() {
        return Instance.get(SendingMessagePool.class);
    }

    @Override
    public boolean replace(String pS, IMMessage imMessage) {
        boolean replace = super.replace(pS, imMessage);
        long msgSeq = imMessage.getMsgSeq();
        // A zero sequence is skipped, so such a message is reachable only by local ID until it is
        // replaced again with a nonzero one.
        if (msgSeq != 0) {
            mSeqMap.put(msgSeq, imMessage);
        }
        return replace;
    }

    public IMMessage getSeq(long seq) {
        Log.d(TAG, "getSeq: current size:" + mSeqMap.size());
        return mSeqMap.get(seq);
    }

    @Override
    public void clear() {
        super.clear();
        mSeqMap.clear();

    }

    public void changeSendStatus(IMMessage message, @NonNull IMConversationImpl imConversation, int status) {
        if (message != null) {
            String localMsgID = message.getLocalMsgID();
            if (localMsgID != null) {
                // 3: sent successfully
                if (status == 3) {
                    // The lock makes lookup and removal one step, so when two success reports race
                    // for the same message only the first saves it; the second finds it gone and
                    // only logs.
                    synchronized (mLock) {
                        IMMessage no = mMap.get(localMsgID);
                        if (no == null) {
                            Log.d(TAG, "notifySuccess: message has already been notified");
                        } else {
                            // The pooled message takes the message ID and time from the reported
                            // message before it is saved.
                            no.setMsgId(message.getMsgId());
                            no.setTime(message.getTime());
                            IMSDKMessageUtils.saveAndNotify(no, imConversation, status);
                            // Removal happens after saving and notifying, so the message stays
                            // findable by sequence until then.
                            delete(no);
                            if (no.isSaveDb()) {
                                IMCore.instance.getMessageService().markMessageRead(no);
                            }
                        }
                    }
                } else {
                    // For other statuses the pooled message is saved with that status and removed,
                    // without taking the lock.
                    IMMessage remove = mMap.get(localMsgID);
                    if (remove != null) {
                        IMSDKMessageUtils.saveAndNotify(remove, imConversation, status);
                        delete(remove);
                    }
                }
            }
        }
    }

    private void delete(@NonNull IMMessage message) {
        remove(message.getLocalMsgID());
        mSeqMap.remove(message.getMsgSeq());
    }
}
