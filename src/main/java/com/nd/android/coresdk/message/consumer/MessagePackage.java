/*
 * Groups received messages and the database actions they lead to into one unit identified by a
 * random UUID. addMessage writes that UUID into each message's MessagePackageID ext value, so
 * MessageProcessorFactory.addAction can later route an action back to this package. process hands
 * the messages, in reversed order, to IMSDKMessageUtils.onMessageReceived, runs the collected
 * IDbActions inside one SQLite transaction, and then acks the message with the highest inbox id.
 * mOrdinal, the latest message time, drives the ordering in compareTo, while equals and hashCode
 * use only the UUID.
 */
package com.nd.android.coresdk.message.consumer;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessagePackage implements Comparable<MessagePackage> {

    public static final String KEY = "MessagePackageID";
    private IMMessage mMessageToAck;
    private final List<IMMessage> mMessages = new ArrayList<>();
    /**
     * Starting at Long.MIN_VALUE means the first message's time always wins in Math.max. A package
     * that never gets a message keeps MIN_VALUE.
     */
    private long mOrdinal = Long.MIN_VALUE;
    /**
     * Iteration works over a snapshot, so actions added while process is looping are not run by
     * that loop.
     */
    private final CopyOnWriteArrayList<IDbAction> mActions = new CopyOnWriteArrayList<>();
    private final String mUniqueId = UUID.randomUUID().toString();
    private String mOrigin;

    public MessagePackage(String pOrigin) {
        mOrigin = pOrigin;
    }

    /**
     * 手动设置消息的ExtValue["MessagePackageID"] = uuid
     * @param pMessage
     */
    public void addMessage(IMMessage pMessage) {
        if (pMessage != null) {
            pMessage.addExtValue(KEY, mUniqueId, false);
            // Keeps the newest time seen: messages with times 100 and then 90 leave mOrdinal at
            // 100.
            mOrdinal = Math.max(pMessage.getTime(), mOrdinal);
            //只能ack最后一条消息
            if (mMessageToAck == null || mMessageToAck.getInboxMsgId() < pMessage.getInboxMsgId()) {
                mMessageToAck = pMessage;
            }
            mMessages.add(pMessage);
        }
    }

    /**
     * 处理消息 入库 并回ack
     */
    public void process() {
        // Reverses mMessages in place, so toString called afterwards lists the inbox ids in
        // reversed order.
        Collections.reverse(mMessages); // 入库的时候 need reverse

        for (IMMessage message: mMessages) {
            IMSDKMessageUtils.onMessageReceived(message);
        }
        long start = System.currentTimeMillis();
        IMLogger.i(TAG,"process start: " + mActions.size() + "," + Thread.currentThread() + ", msgs:" + messagesToString(mMessages));
        // With no actions, no database or transaction is opened at all.
        if (!mActions.isEmpty()) {
            SQLiteDatabase d = IMDbUtils.createDefaultIM().getDatabase();
            d.beginTransaction();
            try {
                for (IDbAction action : mActions) {
                    action.execute();
                }
                d.setTransactionSuccessful();
            } catch (DbException pE) {
                pE.printStackTrace();
                TransportLogUtils.UploadLogE(TAG, "process save message db fail:" + pE.getMessage()
                        + ", cause:" + pE.getCause() + ", msgs:" + messagesToString(mMessages));
                ErrorUtils.uploadError("save message db", 0, pE.getMessage(), pE);
            } finally {
                d.endTransaction();
            }
        }
        // A package whose highest inbox id is zero or negative is never acked.
        if (mMessageToAck != null && mMessageToAck.getInboxMsgId() > 0) {
            IMCore.instance.getMessageService().ackMessage(mMessageToAck);
        }
        IMLogger.i(TAG,"process end: " + (System.currentTimeMillis() - start));
    }

    public void addAction(IDbAction pAction) {
        if (pAction != null) {
            // Matching relies on IDbAction.equals; an equal action is merged into the existing one
            // with combine instead of being added twice, and the merged one moves to the end so
            // it runs after the actions added before it.
            int index = mActions.indexOf(pAction);
            if (index > -1) {
                IDbAction existAction = mActions.remove(index);
                existAction.combine(pAction);
                mActions.add(existAction);
            } else {
                mActions.add(pAction);
            }
        }
    }

    /**
     * Messages and actions are counted together; MessageProducerConsumer adds this value to its
     * running total.
     */
    public int getCount() {
        return mMessages.size() + mActions.size();
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessagePackage that = (MessagePackage) o;

        return mUniqueId.equals(that.mUniqueId);

    }

    @Override
    public int hashCode() {
        return mUniqueId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (IMMessage message : mMessages) {
            builder.append(message.getInboxMsgId()).append(",");
        }
        return "MessagePackage{" +
                "mOrigin=" + mOrigin +
                ",mOrdinal=" + mOrdinal +
                ", mUniqueId='" + mUniqueId + '\'' +
                ", messages =[" + builder.toString()+"]"+
                 '}';
    }

    @Override
    public int compareTo(@NonNull MessagePackage pMessagePackage) {
        // Sorts newer packages first. Equal ordinals give 1, so no two packages, not even one
        // compared with itself, ever compare as equal.
        return mOrdinal > pMessagePackage.mOrdinal? -1 :1;
    }

    private String messagesToString(List<IMMessage> msgs) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (IMMessage message : msgs) {
            builder.append(message.getDebugString());
        }
        builder.append("]");
        return builder.toString();
    }

    private static final String TAG = "MessageCompleteManagerP";
}
