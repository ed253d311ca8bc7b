/*
 * Runs database upgrades contributed by other modules. The private constructor collects every
 * non-null IDbUpgradeDispatcher the service loader returns, and onUpgrade asks each one for an
 * upgrade step for every version crossed.
 */
package com.nd.android.coresdk.common.orm;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgradeDispatcher;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IMDbUpgradeListener implements DbUtils.DbUpgradeListener , SingleInstantiatable{

    private List<IDbUpgradeDispatcher> mDispatcherList;

    private IMDbUpgradeListener()  {
        mDispatcherList = new ArrayList<>();
        // Dispatchers are gathered once, when the instance is built. A dispatcher registered later
        // is not consulted.
        Iterator<IDbUpgradeDispatcher> iterator = ServiceLoaderUtils.getFromServiceLoader(IDbUpgradeDispatcher.class).iterator();
        while (iterator.hasNext()) {
            IDbUpgradeDispatcher dispatcher = iterator.next();
            if (dispatcher != null) {
                mDispatcherList.add(dispatcher);
            }
        }

    }

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            // Steps run one version at a time: going from 2 to 5 runs versions 2, 3 and 4 in turn.
            // Within each version, dispatchers run in service-loader order, and a null step is
            // skipped. Downgrades and equal versions do nothing.
            for (int i = oldVersion; i < newVersion; ++i) {
                for (IDbUpgradeDispatcher d : mDispatcherList) {
                    IDbUpgrade u = d.getUpgrade(i);
                    if (u != null) {
                        u.upgrade(db);
                    }
                }
            }
        }
	}
}
