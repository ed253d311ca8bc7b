/*
 * Describes one request to fetch a range of inbox messages, from a start id for a given count, and
 * runs it through the IMCore query service.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import android.util.Log;

import com.nd.sdp.im.imcore.IMCore;

public class CompleteRequest implements Comparable<CompleteRequest> {

    private static final String TAG = "CompleteRequest";

    private long mStartId;
    private int mCount;

    public CompleteRequest(long startId, int count) {
        this.mStartId = startId;
        this.mCount = count;
    }

    public long getStartId() {
        return mStartId;
    }

    public int getCount() {
        return mCount;
    }

    public void execute() {
        // The start id and the count must both be at least 1; a zero or negative value only logs
        // the request and sends nothing.
        if (mStartId >= 1 && mCount >= 1) {
            IMCore.instance.getQueryService().getInboxMessage(mStartId, mCount);
        } else {
            Log.d("", "invalid argument:" + this);
        }
    }

    @Override
    public String toString() {
        return "CompleteRequest{" +
                "mStartId=" + mStartId +
                ", mCount=" + mCount +
                '}';
    }

    @Override
    public int compareTo(CompleteRequest another) {
        // The arguments are reversed from the natural order, so the request with the higher start
        // id sorts first. Example: with start ids 10 and 20, the request with 20 compares as the
        // smaller one.
        return Long.compare(another.getStartId(), this.getStartId());
    }
}
