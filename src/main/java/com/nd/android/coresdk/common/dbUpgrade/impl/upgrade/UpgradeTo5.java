/*
 * Adds BIGINT upTime and time columns to conversation when that table exists, then adds INT isAck
 * and isForwardMsg columns through doAlertColumns. It always returns true.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class UpgradeTo5 implements IDbUpgrade {

	public UpgradeTo5() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils db) {
		SQLiteDatabase database = db.getDatabase();
		if (IMDbUtils.isTableExist(database, "conversation")) {
			// Both columns get the same "-1" fifth argument that UpgradeTo4 passes for
			// unReadCount.
			String aliMode = "-1";

			IMDbUtils.alertColumn(database, "conversation", "upTime", "BIGINT", aliMode);
			IMDbUtils.alertColumn(database, "conversation", "time", "BIGINT", aliMode);
		}
		
		// This part runs whether or not conversation exists; both lists are filled in the same
		// order, so each field sits at the index of its type.
		ArrayList<String> fields = new ArrayList<String>();
		ArrayList<String> types = new ArrayList<String>();
		
		fields.add("isAck");
		fields.add("isForwardMsg");
		
		types.add("INT");
		types.add("INT");
		
		IMDbUtils.doAlertColumns(db, fields, types);

		return true;
	}

}
