/*
 * Deletes every stored message whose contentType equals remote/xml, returning true when the
 * statement runs and false on DbException. The match is exact equality, not a LIKE pattern.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo21 implements IDbUpgrade {
	public UpgradeTo21() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils dbUtils) {
		try {
			String deleteSql = "delete from messages where contentType = 'remote/xml'";
			dbUtils.execNonQuery(deleteSql);	
			return true;
		} catch(DbException e) {
			e.printStackTrace();
		}
		return false;
	}

}
