/*
 * Marks messages sent by the current user as read, then recounts unread messages for conversations
 * that showed any. Returns false for a null dbUtils or a missing messages table; the recount is
 * skipped when there is no conversation table.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 需求 ：清除自己发的未读
 */
public class UpgradeTo23 implements IDbUpgrade {
	public UpgradeTo23() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils dbUtils) {
		boolean result = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            // 1 查找是否有messages这个表
            if (IMDbUtils.isTableExist(db, "messages")) {
            	// 转义单引号，避免拼接进 SQL 时出错
            	String currentUri = String.valueOf(IMSDKGlobalVariable.getCurrentUri()).replace("'", "''");
            	String updateSql = "update messages set isread = 1 where messages.sender ='" + currentUri + "' and isread = 0";
            	PlutoSqliteInstrumentation.execSQL(db, updateSql);
            	if (IMDbUtils.isTableExist(db, "conversation")) {
            		// Only conversations with unReadCount above 0 are recounted, each getting its
            		// count of unread rows: one showing 5 unread, 2 of them the user's own, drops
            		// to 3 after the first update.
            		updateSql = "update conversation set unReadCount = (select count(1) from messages where conversation.conversationid=conversationId and messages.isRead=0) where unReadCount > 0";
            		PlutoSqliteInstrumentation.execSQL(db, updateSql);
            	}
            	result = true;
            }
        }
        return result;
	}
}
