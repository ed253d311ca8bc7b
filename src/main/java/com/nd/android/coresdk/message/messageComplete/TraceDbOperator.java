/*
 * Writes MessageCompleteTrace rows through the default IM DbUtils and prunes old ones. When no
 * DbUtils is available nothing is written, and database errors are only printed.
 */
package com.nd.android.coresdk.message.messageComplete;

import android.util.Log;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.PubFunction;

import java.util.Date;

public class TraceDbOperator {
    /*package*/ static void saveLoginTime(long pLoginTime) {
        long start = System.currentTimeMillis();
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                MessageCompleteTrace trace = new MessageCompleteTrace();
                String tag = "login on " + new Date(pLoginTime * 1000).toLocaleString() + "," +
                        PubFunction.getNetworkInfo();
                trace.setTag(tag);
                trace.setTime(pLoginTime);
                dbUtils.saveOrUpdate(trace);

                // 2592000 = 30 × 24 × 3600. Second-based rows with time at or below this are deleted;
                // millisecond rows written by saveTrace are compared against the same cutoff in milliseconds.
                long expireTime = pLoginTime - 2592000L;
                String deleteSql = "delete from " + MessageCompleteTrace.TABLE_NAME + " where time <= " + expireTime;
                dbUtils.execNonQuery(deleteSql);
                // The lower bound pLoginTime keeps second-based rows out of this millisecond
                // range, so only trace rows older than the cutoff go.
                dbUtils.getDatabase().execSQL("delete from " + MessageCompleteTrace.TABLE_NAME
                        + " where time > ? and time <= ?", new Object[]{pLoginTime, expireTime * 1000L});
            } catch (DbException pE) {
                pE.printStackTrace();
            }
        }
        // Logs the elapsed milliseconds of the whole save and prune.
        Log.d("saveLoginTime", "" + (System.currentTimeMillis() - start));
    }

    /**
     * Stores the trace with a millisecond timestamp, the unit the second delete in saveLoginTime
     * expects.
     */
    public static void saveTrace(String pTrace) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                MessageCompleteTrace trace = new MessageCompleteTrace();
                trace.setTag(pTrace);
                trace.setTime(System.currentTimeMillis());
                dbUtils.saveOrUpdate(trace);
            } catch (DbException pE) {
                pE.printStackTrace();
            }
        }
    }
}
