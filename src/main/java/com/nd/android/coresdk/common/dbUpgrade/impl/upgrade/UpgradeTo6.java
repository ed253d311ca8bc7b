/*
 * Adds a TEXT replaceId column through doAlertColumns, passing the DbUtils itself rather than a
 * SQLiteDatabase, and always returns true.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class UpgradeTo6 implements IDbUpgrade {

	public UpgradeTo6() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils db) {
		ArrayList<String> fields = new ArrayList<String>();
		ArrayList<String> types = new ArrayList<String>();

		// One field and one type, kept together at index 0.
		fields.add("replaceId");
		types.add("TEXT");
		
		IMDbUtils.doAlertColumns(db, fields, types);
		
		return true;
	}
}
