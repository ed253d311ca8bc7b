/*
 * Copies the conversation table from an old database into the repaired one, adding an index on
 * local_conversationId when the table is created. After a copy, whether whole-table or row by row,
 * unread counts, times, read cursors and last message ids are reset.
 */
package com.nd.android.coresdk.common.orm.repair.repairAction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.orm.repair.RepairTools;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.List;

/**
 * description: 复制会话表
 * <p>
 *
 */
@Keep
@Service(ICopyAction.class)
public class CopyConversationAction extends FullCopyAction {

    public CopyConversationAction() {
        super(ConversationBean.class);
    }

    @Override
    protected void addIndexSql(@NonNull List<String> sqlStrings) {
        sqlStrings.add("CREATE INDEX index_name ON conversation (local_conversationId)");
    }

    @Override
    public boolean copyData(SQLiteDatabase oldDb, SQLiteDatabase newDb) {
        boolean isSuccess = false;
        // super.copyData also sets mSameStructure, which the branches below read, so it must run
        // first.
        if (super.copyData(oldDb, newDb)) {
            isSuccess = true;
            //新的数据库
            clearMessageRelativeData(newDb);
        } else if (!mSameStructure) {

        } else {
            //结构相同但整表复制失败，则逐条复制会话信息
            isSuccess = true;
            // Row-by-row fallback: each row is copied with its own limit 1 offset i query, and a
            // row that throws is skipped, so one bad row does not stop the rest. Success is
            // reported even if every row fails.
            int count = 0;
            Cursor cursor = null;
            try {
                String getCount = "select count(*) from " + mTableName;
                cursor = rawQuery(oldDb, getCount);
                if (cursor != null) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A zero count, from an empty table or a count query that returned no cursor, is
            // replaced by 300 offset attempts.
            if (count == 0) {
                //未知，尝试一个数字
                count = 300;
            }

            for (int i = 0; i < count; i++) {
                try {
                    String sql = mCopyDataSql + " limit 1 offset " + i;
                    RepairTools.copyData(oldDb, newDb, sql, mTableName);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            clearMessageRelativeData(newDb);
        }

        return isSuccess;
    }

    /**
     * Resets the message-derived fields on every row of the new table. An SQL error here
     * propagates to the caller of copyData.
     */
    private void clearMessageRelativeData(SQLiteDatabase newDb) {
        //清空与消息相关的字段
        String msgIdUpdateSql = "update " + mTableName + " set unreadcount = 0,time = 0,read_cursor = 0, lastMsgId = ''";
        newDb.execSQL(msgIdUpdateSql);
    }
}
