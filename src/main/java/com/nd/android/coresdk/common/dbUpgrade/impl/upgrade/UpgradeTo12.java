/*
 * Adds a msgSeq BIGINT column to the messages table and then makes sure a messages table with the
 * full column set exists. Returns false only when the create statement throws DbException.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class UpgradeTo12 implements IDbUpgrade {
	/**
	 * Because of IF NOT EXISTS this only takes effect when no messages table exists; an existing
	 * table keeps its columns and gets msgSeq only from the alter step. localMsgId is the primary
	 * key, and msgId and contentType are required.
	 */
	private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS messages ( "+
			"\"localMsgId\"  varchar(60) PRIMARY KEY not null,"+
			"\"recall_flag\"  INTEGER,"+
			"\"ext2\"  TEXT,"+
			"\"time\"  INTEGER,"+
			"\"msgId\"  INTEGER NOT NULL,"+
			"\"rawMessage\"  TEXT,"+
			"\"inBoxMsgId\"  INTEGER,"+
			"\"entityGroupType\"  INTEGER,"+
			"\"contentType\"  varchar(20) not null,"+
			"\"contentEncoding\"  varchar(20),"+
			"\"ext_values\"  TEXT,"+
			"\"isResend\"  INTEGER,"+
			"\"conversationId\"  varchar(20),"+
			"\"status\"  INTEGER,"+
			"\"searchText\"  TEXT,"+
			"\"wseq\"  INTEGER,"+
			"\"ext1\"  TEXT,"+
			"\"replaceId\"  TEXT,"+
			"\"header\"  TEXT,"+
			"\"qosflag\"  INTEGER,"+
			"\"localPath\"  varchar(200),"+
			"\"isRead\"  INTEGER,"+
			"\"sender\"  varchar(20),"+
			"\"isAck\"  INTEGER,"+
			"\"origin\"  INTEGER,"+
			"\"msgSeq\"  BIGINT )";

	public UpgradeTo12() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean upgrade(DbUtils dbUtils)
	{
        //增加msgseq
	    ArrayList<String> aColumnList = new ArrayList<String>();
		ArrayList<String> aColumnTypeList = new ArrayList<String>();		
		aColumnList.add("msgSeq");
		aColumnTypeList.add("BIGINT");
		// Runs before the create: on a fresh database there is no table to alter, and the new
		// table already has msgSeq. Its outcome does not feed into the returned result.
		IMDbUtils.doAlertColumns(dbUtils, aColumnList, aColumnTypeList);
		
	    boolean result = true;
		try {
			dbUtils.execNonQuery(CREATE_TABLE_SQL);			
		} catch (DbException e1) {			
			e1.printStackTrace();
			result = false;
		}

		return result;
	}

}
