/*
 * Keeps a full-text table named "search" that maps message text to local message id, conversation
 * id and time, and answers keyword searches against it. Saves, deletes, conversation deletes and
 * conversation id renames are queued on one single-thread executor, so they run one at a time in
 * submission order off the caller's thread. Searches run on the caller's thread. The storage
 * backend is picked lazily: the first service-loaded IFtsDb whose isValid is true, or DefaultFtsDb
 * otherwise. A shared list of recent save records keeps a message from being indexed twice while
 * its record is in the list.
 */
package com.nd.android.coresdk.message.db;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.TagThreadFactory;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfo;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageSearchDb {
    private static final String TABLE_NAME = "search";
    /**
     * Cached backend, filled by the first getFtsDb call and reused after that.
     */
    private static IFtsDb mFtsDb;
    /**
     * Records of recently saved messages, compared with contains, so equality comes from
     * ProcessedMessage. removeProcessMessage drops records older than 60000 ms.
     */
    private static final CopyOnWriteArrayList<ProcessedMessage> mProcessedMessage = new CopyOnWriteArrayList<>();
    /**
     * One core thread, one maximum thread and an unbounded queue, so queued tasks run strictly one
     * after another in FIFO order.
     */
    private static ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new TagThreadFactory("im-message-index-db-"));//创建索引的线程池独立

    private static IFtsDb getFtsDb() {
        if (mFtsDb != null) {
            return mFtsDb;
        }

        // Inside the lock, the first service implementation reporting isValid is kept. If none
        // qualifies, DefaultFtsDb is used unless a backend is already set.
        synchronized (MessageSearchDb.class) {
            List<IFtsDb> fromServiceLoader = ServiceLoaderUtils.getFromServiceLoader(IFtsDb.class);
            for (IFtsDb ftsDb : fromServiceLoader) {
                if (ftsDb.isValid()) {
                    mFtsDb = ftsDb;
                    return ftsDb;
                }
            }

            if (mFtsDb == null) {
                mFtsDb = new DefaultFtsDb();
            }
        }

        return mFtsDb;
    }

    /**
     * Null messages and messages not flagged for saving are ignored. All other work runs later on
     * the executor.
     */
    public static void saveMessage(final IMMessage message) {
        if (message == null || !message.isSaveDb()) {
            return;
        }
        submit(new Runnable() {
            @Override
            public void run() {
                ChatLog.d("EncryptChecker",
                        "saveMessage: " + getClass().getSimpleName() + "," + message.getLocalMsgID() + "," + message.getMsgId());
                final String localMsgId = message.getLocalMsgID();
                // The duplicate check, the delete of old rows and the adding of the record happen
                // together under the list's lock.
                synchronized (mProcessedMessage) {
                    ProcessedMessage m = new ProcessedMessage();
                    m.mLocalMsgId = localMsgId;
                    m.mTime = System.currentTimeMillis();
                    // When an equal record already exists, the message is skipped: stale records
                    // are pruned but nothing is deleted or inserted.
                    if (mProcessedMessage.contains(m)) {
                        removeProcessMessage();
                        return;
                    }

                    // Except for origin 4, rows with the same local id or the same time are
                    // removed first. Saving a message at time 1000 therefore also drops any other
                    // row stamped 1000.
                    if (message.getMessageOrigin() != 4) {
                        deleteExist(message.getLocalMsgID(), message.getTime());
                    }
                    removeProcessMessage();
                    mProcessedMessage.add(m);
                }

                // The insert runs outside the lock. A DbException is printed and not rethrown.
                try {
                    insert(message);
                } catch (DbException pE) {
                    pE.printStackTrace();
                }
            }
        });
    }

    /**
     * A failure to queue the task is printed and the task is dropped.
     */
    private static void submit(Runnable pRunnable) {
        try {
            mExecutor.submit(pRunnable);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * The text has emotions replaced by spaces, then emoji converted, then is split into words by
     * the backend. If the text is empty at any of these steps, no row is written.
     */
    private static void insert(IMMessage pMessage) throws DbException {
        String conversation_id = pMessage.getConversationId();

        final String local_msg_id = pMessage.getLocalMsgID();
        String searchText = pMessage.getSearchText();
        if (TextUtils.isEmpty(searchText)) {
            return;
        }

        searchText = PubFunction.replaceEmotion(searchText, " ");
        if (TextUtils.isEmpty(searchText)) {
            return;
        }

        searchText = EmojiUtils.emojiChange(searchText);

        searchText = getFtsDb().getSpiltText(searchText);
        if (TextUtils.isEmpty(searchText)) {
            return;
        }

        final long time = pMessage.getTime();
        SqlInfo info = new SqlInfo("insert into " + TABLE_NAME + " (msg_id,conv_id,content,time) values (?,?,?,?)", local_msg_id,
                conversation_id, searchText, time);

        getFtsDb().execNonQuery(info.getSql(), info.getBindArgsAsStrArray());
    }

    /**
     * Example: with now = 100000, a record stamped 30000 is older than 40000 and is removed, while
     * one stamped 50000 stays. Iterating the CopyOnWriteArrayList uses a snapshot, so removing
     * during the loop does not throw.
     */
    private static void removeProcessMessage() {
        final long now = System.currentTimeMillis();
        for (ProcessedMessage pMessage : mProcessedMessage) {
            if (pMessage.mTime < now - 60000L) {
                mProcessedMessage.remove(pMessage);
            }
        }
    }

    private static void deleteExist(String localMsgId, long time) {
        // time is a long, so concatenating it adds only digits. Failures go to uploadError rather
        // than only being printed.
        String sql = "delete from " + TABLE_NAME + " where msg_id = ? or time = " + time;
        try {
            getFtsDb().execNonQuery(sql, localMsgId);
        } catch (DbException e) {
            uploadError(e);
        }
    }

    /**
     * A blank or whitespace-only key returns an empty list. Otherwise each conversation gives one
     * row with its count of distinct matching messages, and conversations are ordered by their
     * latest matching time, newest first.
     */
    @NonNull
    public static List<SoughtMessage> searchMessageByKey(String key, long now, int limit, long offset) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            return new ArrayList<>();
        }

        StringBuilder builder = new StringBuilder("select conv_id,count(distinct msg_id) as cnt, max(msg_id) as msg_id,time from ");
        builder.append(TABLE_NAME).append(" where content match ?").append(" and time < ?").append(" group by conv_id ")
                .append(" order by max(time) desc")
        ;

        return getSoughtMessages(key, now, limit, offset, builder);
    }

    @NonNull
    public static List<SoughtMessage> searchConversationMessageByKey(String conv_id, String key, long now, int limit, long offset) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            return new ArrayList<>();
        }

        StringBuilder builder = new StringBuilder("select conv_id,msg_id,time from ");
        builder.append(TABLE_NAME).append(" where content match ?").append(" and time < ?").append(" and conv_id = '")
                            .append(String.valueOf(conv_id).replace("'", "''"))
                            .append("'")
                        ;
        builder.append(" group by conv_id,msg_id,time order by time desc");

        return getSoughtMessages(key, now, limit, offset, builder);
    }

    @NonNull
    private static List<SoughtMessage> getSoughtMessages(String key, long now, int limit, long offset, StringBuilder pBuilder) {
        List<Object> list = new ArrayList<>();

        String searchText = getFtsDb().getSpiltText(key) + "*";// fts4: select * from index where index match "国家*"

        list.add(searchText);
        list.add(now <= 0 ? Long.MAX_VALUE : now);

        if (limit > 0) {
            pBuilder.append(" limit ?");
            list.add(limit);
        }

        if (offset > 0) {
            pBuilder.append(" offset ?");
            list.add(offset);
        }

        SqlInfo sqlInfo = new SqlInfo(pBuilder.toString(), list.toArray());

        List<SoughtMessage> result = new ArrayList<>();
        try {
            Cursor cursor = getFtsDb().execQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
            // A null cursor, which happens when there is no database, leaves the result empty. A
            // DbException is printed and whatever rows were collected are returned.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        final SoughtMessage soughtMessage = getDataFromCursor(cursor);
                        soughtMessage.setFromServer(false);
                        result.add(soughtMessage);
                    }
                } finally {
                    // The cursor is closed after the rows are read, and also when reading them
                    // throws.
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @NonNull
    private static SoughtMessage getDataFromCursor(@NonNull Cursor cursor) {
            final String conv_id = cursor.getString(cursor.getColumnIndex("conv_id"));
            final String localMsgId = cursor.getString(cursor.getColumnIndex("msg_id"));

            final SoughtMessage message = new SoughtMessage();
            message.setConversationId(conv_id);
            message.setLocalMsgId(localMsgId);

        int cnt = 1;

        int colIdx = cursor.getColumnIndex("cnt");
        if (colIdx > -1) {
            cnt = cursor.getInt(colIdx);
        }
        message.setMatchCount(cnt);

        colIdx = cursor.getColumnIndex("time");
        if (colIdx > -1) {
            final long time = cursor.getLong(colIdx);
            message.setLastTime(time);
        }

        return message;
    }


    /**
     * The null check happens inside the task. A delete still runs after any saves queued before
     * it.
     */
    public static void delete(final String localMsgId) {
        submit(new Runnable() {
            @Override
            public void run() {
                if (localMsgId == null) {
                    return;
                }

                String deleteSql = String.format("delete from %s where msg_id = ?", TABLE_NAME);

                try {
                    getFtsDb().execNonQuery(deleteSql, localMsgId);
                } catch (DbException pE) {
                    pE.printStackTrace();
                }
            }
        });

    }

    /**
     * Removes every indexed row of one conversation, in queue order after earlier writes.
     */
    public static void deleteAll(final String conv_id) {
        submit(new Runnable() {
            @Override
            public void run() {
                if (conv_id == null) {
                    return;
                }

                String deleteSql = String.format("delete from %s where conv_id = ?", TABLE_NAME);

                try {
                    getFtsDb().execNonQuery(deleteSql, conv_id);
                } catch (DbException pE) {
                    pE.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty old or new id is rejected before anything is queued. Otherwise every row of the old
     * conversation is moved to the new id.
     */
    public static void replaceConversationId(final String pOld, final String pNew) {
        if (TextUtils.isEmpty(pOld) || TextUtils.isEmpty(pNew)) {
            return;
        }

        submit(new Runnable() {
            @Override
            public void run() {
                String deleteSql = String.format("update %s set conv_id = ? where conv_id = ?", TABLE_NAME);

                try {
                    getFtsDb().execNonQuery(deleteSql, pNew, pOld);
                } catch (DbException pE) {
                    pE.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports the error under the "create fts db" label with code 1, then prints it.
     */
    protected static void uploadError(Throwable pThrowable) {
        ErrorUtils.uploadError("create fts db", 1,
                "create fts db error", pThrowable);
        pThrowable.printStackTrace();
    }

    /**
     * shutdownNow drops queued tasks and interrupts the running one. A fresh executor is installed
     * so later writes are still accepted.
     */
    public static void clear() {
        mExecutor.shutdownNow();
        mExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new TagThreadFactory("im-message-index-db-"));
    }
}
