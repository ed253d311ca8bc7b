/*
 * Adds draft and orderTime columns to conversation and seeds orderTime from time, then adds an INT
 * recall_flag column through doAlertColumns.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class UpgradeTo7 implements IDbUpgrade {

	public UpgradeTo7() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils db) {
		SQLiteDatabase database = db.getDatabase();
		
		if (IMDbUtils.isTableExist(database, "conversation")) {
			IMDbUtils.alertColumn(database, "conversation", "draft", "TEXT");
			// orderTime must exist before copyColumnValue writes into it; time is one of the
			// columns UpgradeTo5 adds to conversation.
			IMDbUtils.alertColumn(database, "conversation", "orderTime", "BIGINT");
			IMDbUtils.copyColumnValue(database, "conversation", "time", "orderTime");
		}
		
		// Runs even when conversation is missing, and the method returns true either way.
		ArrayList<String> fields = new ArrayList<String>();
		ArrayList<String> types = new ArrayList<String>();

		// Paired by position with its type below; existing rows get 0.
		fields.add("recall_flag");
		types.add("INT default 0");
		
		IMDbUtils.doAlertColumns(db, fields, types);
		
		return true;
	}
}
