package com.nd.android.coresdk.common.dbUpgrade.interfaces;

import com.nd.android.coresdk.common.orm.frame.DbUtils;

/**
 * One step of the IM database's schema, from version N to N + 1.
 */
public interface IDbUpgrade {
    /**
     * @return whether the step succeeded
     */
    boolean upgrade(DbUtils dbUtils);
}
