/*
 * Adds an INT unReadCount column to conversation when that table exists, passing "-1" as
 * alertColumn's fifth argument, and always returns true.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo4 implements IDbUpgrade {

	public UpgradeTo4() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils db) {
		// db must not be null, because getDatabase is called on it without a check and a null
		// throws NullPointerException.
		SQLiteDatabase database = db.getDatabase();
		if (IMDbUtils.isTableExist(database, "conversation")) {
			String aliMode = "-1";
			IMDbUtils.alertColumn(database, "conversation", "unReadCount", "INT", aliMode);
		}
		return true;
	}
}
