/*
 * One ORM row of the "trace" table: a time and a text tag, written by TraceDbOperator.
 */
package com.nd.android.coresdk.message.messageComplete;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

@Table(name = MessageCompleteTrace.TABLE_NAME)
public class MessageCompleteTrace {
    static final String TABLE_NAME = "trace";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_TAG = "tag";

    @Id
    private int id;
    /**
     * Holds seconds for login rows and milliseconds for rows from saveTrace, both in the same
     * column.
     */
    @Column(column = COLUMN_TIME)
    private long mTime;
    /**
     * Free text: a login description or a full completion trace.
     */
    @Column(column = COLUMN_TAG)
    private String mTag;

    public void setTime(long pTime) {
        this.mTime = pTime;
    }

    public void setTag(String pTag) {
        this.mTag = pTag;
    }

    @Override
    public String toString() {
        return "MessageCompleteTrace{" +
                "id=" + id +
                ", mTime=" + mTime +
                ", mTag='" + mTag + '\'' +
                '}';
    }
}
