package com.nd.android.coresdk.common.dbUpgrade.interfaces;

/**
 * Gives the step that upgrades from a version, found through the service loader.
 */
public interface IDbUpgradeDispatcher {
    /**
     * @return the step from oldVersion to oldVersion + 1, or null when there is none
     */
    IDbUpgrade getUpgrade(int oldVersion);
}
