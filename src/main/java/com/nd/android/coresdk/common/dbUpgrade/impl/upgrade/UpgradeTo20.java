/*
 * Removes the trigger_message_insert trigger. Returns true when the drop runs and false when it
 * throws DbException; without IF EXISTS, SQLite treats a missing trigger as an error.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo20 implements IDbUpgrade {
	public UpgradeTo20() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils dbUtils) {
		try {
			dbUtils.execNonQuery("drop trigger trigger_message_insert");
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

}
