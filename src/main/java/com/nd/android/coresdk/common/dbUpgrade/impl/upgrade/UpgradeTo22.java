/*
 * Gives the messages table a qosflag column defaulting to 0 when it lacks one, then sets qosflag
 * to 2 for messages whose content type contains burn. Returns false for a null dbUtils or a
 * missing messages table.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 需求 ：1：增加消息的qosflag字段。
 *		 2:对于阅后即焚消息，需要将qosflag字段定为需要服务器回执的消息。
 */
public class UpgradeTo22 implements IDbUpgrade {
	public UpgradeTo22() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils dbUtils) {
        boolean result = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            // 1 查找是否有qosflag这个字段。
            if (IMDbUtils.isTableExist(db, "messages")) {
            	// SQLite rejects ADD COLUMN for a column that already exists, so the add happens
            	// only when qosflag is absent.
            	if (!IMDbUtils.isExistColumn(db, "messages", "qosflag")) {
            		String alterSql = "alter table messages add qosflag INT default 0";
					PlutoSqliteInstrumentation.execSQL(db, alterSql);
            	}
            	// 2 burn 设置为需要回执
            	String updateSql = "update messages set qosflag = 2 where contenttype like '%burn%'";
				PlutoSqliteInstrumentation.execSQL(db, updateSql);
            	result = true;
            }
        }
        return result;
	}
}
