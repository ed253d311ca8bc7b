/*
 * One node of a singly linked queue of messages waiting to be sent in order. Appending, re-timing
 * and removal each recurse along mNext, so their cost grows with queue length. addNext is
 * synchronized per node, while MessageSendOrderController adds its own lock around every call.
 */
package com.nd.android.coresdk.message.messageOrderControl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 有序消息队列项
 */

public class OrderedMessage {
    private IMMessage mMessage;
    private OrderedMessage mNext;

    OrderedMessage(@NonNull IMMessage pMessage) {
        mMessage = pMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    synchronized void addNext(OrderedMessage pOrderedMessage) {
        // A message equal to this node's message is logged and dropped; the check repeats at each
        // node as the call recurses, so a duplicate anywhere in the queue is not added.
        if (pOrderedMessage.getMessage().equals(mMessage)) {
            Log.w("sendDebug","repeat:"+pOrderedMessage.getMessage().getLocalMsgID());
        }
        else if (null == mNext) {
            mNext = pOrderedMessage;
        } else {
            mNext.addNext(pOrderedMessage);
        }
    }

    @NonNull
    public IMMessage getMessage() {
        return mMessage;
    }

    @Nullable
    public OrderedMessage getNext() {
        return mNext;
    }

    void plusTime(long pNewTime) {
        // Each node gets one more than its predecessor: given 500, this node becomes 501 and its
        // successor 502.
        long lngNewTime = pNewTime + 1;
        mMessage.setTime(lngNewTime);
        if (null != mNext) {
            mNext.plusTime(lngNewTime);
        }
    }

    /**
     * Only successors are checked; this node's own message is never removed, so the controller
     * handles removal of the head.
     */
    void delete(IMMessage pMessage) {
        if (null != mNext) {
            if (mNext.getMessage().equals(pMessage)) {
                mNext = mNext.getNext();
            } else {
                mNext.delete(pMessage);
            }
        }
    }
}
