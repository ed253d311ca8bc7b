/*
 * Adds a TEXT header column through IMDbUtils.doAlertColumns and always returns true, whatever
 * that call does.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class UpgradeTo18 implements IDbUpgrade {
	public UpgradeTo18() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils dbUtils) {
        // The two lists are parallel: the name at index i pairs with the type at index i.
        ArrayList<String> aColumnList = new ArrayList<String>();
		ArrayList<String> aColumnTypeList = new ArrayList<String>();
		aColumnList.add("header");
		aColumnTypeList.add("TEXT");
		
	    IMDbUtils.doAlertColumns(dbUtils, aColumnList, aColumnTypeList);		
		
		return true;
	}

}
