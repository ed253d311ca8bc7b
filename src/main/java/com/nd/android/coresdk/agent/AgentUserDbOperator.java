/*
 * Database access for AgentUser rows, using the shared common database and the AgentUser table
 * name, with lookup and delete by uri.
 */
package com.nd.android.coresdk.agent;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.CommonIMDbOperator;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class AgentUserDbOperator extends CommonIMDbOperator<AgentUser> {
	public AgentUserDbOperator(){
		mTableName = AgentUser.TABLE_NAME;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void createDb() {
		// Points this operator at the default common database rather than a separate one.
		mDbUtils = IMDbUtils.createDefaultCommon();
	}

	AgentUser getAgentUserFromDb(String uri){
		AgentUser agentUser = null;
		// A null or empty uri skips the query and returns null.
		if(!TextUtils.isEmpty(uri)){
			agentUser = this.findFirstBySelector(Selector.from(AgentUser.class).where("uri", "=", uri));
		}
		return agentUser;
	}
	public void delete(String uri) {
		// Removes every row whose uri matches; the uri is the primary key, so this is at most one
		// row.
		this.deleteByBuilder(WhereBuilder.b("uri", "=", uri));
	}
}
