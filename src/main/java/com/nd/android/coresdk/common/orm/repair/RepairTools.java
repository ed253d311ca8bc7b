package com.nd.android.coresdk.common.orm.repair;

import com.nd.android.coresdk.common.orm.repair.repairAction.ICopyAction;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Repair of a broken IM database.
 */
public class RepairTools {

    /**
     * The copy actions the service loader finds (@Service(ICopyAction.class)).
     */
    public static List<ICopyAction> getActions() {
        List<ICopyAction> actions = new ArrayList<>();
        for (ICopyAction action : ServiceLoaderUtils.getFromServiceLoader(ICopyAction.class)) {
            actions.add(action);
        }
        return actions;
    }
}
