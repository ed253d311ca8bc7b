/*
 * Pairs a local message id with a time and identifies messages by the id alone.
 */
package com.nd.android.coresdk.message.db;

import com.nd.sdp.imapp.fix.Hack;

class ProcessedMessage{
    String mLocalMsgId;
    long mTime;

    ProcessedMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;
        ProcessedMessage that = (ProcessedMessage) object;
        // mTime is ignored, so equal ids with different times are duplicates in sets or maps; a
        // null id throws.
        return mLocalMsgId.equals(that.mLocalMsgId);
    }

    @Override
    public int hashCode() {
        return mLocalMsgId.hashCode();
    }
}
