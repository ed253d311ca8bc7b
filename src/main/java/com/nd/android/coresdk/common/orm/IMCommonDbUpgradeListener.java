/*
 * Upgrade steps for the AgentUser table in the common IM database. onUpgrade picks the first step
 * from the old version and relies on switch fall-through, so an older database runs every later
 * step in order.
 */
package com.nd.android.coresdk.common.orm;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.common.orm.frame.DbUtils;

public class IMCommonDbUpgradeListener implements DbUtils.DbUpgradeListener {

    /**
     * Any exception from the existence check is printed and treated as the table being absent, so
     * the upgrade steps then do nothing.
     */
    public boolean isAgentUserTableExist(DbUtils db){
        boolean isExisted = false;
        try{
            isExisted = db.tableIsExist(AgentUser.class, "AgentUser");
        }catch (Exception e){
            e.printStackTrace();
            isExisted = false;
        }
        return isExisted;
    }

    //add AgentUser column [url],从version0 升级过来的
    private void addAgentUserColumnUrlFromVer0(DbUtils db){
        if(!isAgentUserTableExist(db)){
            return;
        }

        // The url column is added only if it is missing, so repeating this step does not fail on a
        // duplicate column.
        if(!IMDbUtils.isExistColumn(db.getDatabase(), "AgentUser", "url")){
            IMDbUtils.alertColumn(db.getDatabase(), "AgentUser", "url", "TEXT");
        }
    }

    //add AgentUser column [locale,localUpdateTime]
    private void addAgentUserColumnLocalUpdateTimeFromVersion2(DbUtils db){
        if(!isAgentUserTableExist(db)){
            return;
        }

        IMDbUtils.alertColumn(db.getDatabase(), "AgentUser", "localUpdateTime", "BIGINT");
        IMDbUtils.alertColumn(db.getDatabase(), "AgentUser", "locale", "TEXT");
    }

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // There are no breaks. Versions 0 and 1 add url and then the two version-2 columns;
        // version 2 adds only those two; any other value adds nothing. newVersion is not
        // consulted.
        switch (oldVersion){
            case 0:
            case 1:
                addAgentUserColumnUrlFromVer0(db);
            case 2:
                addAgentUserColumnLocalUpdateTimeFromVersion2(db);
            default:
                break;
        }

	}
}
