/*
 * Resolves string resources through the application context from the app factory, so no activity
 * is needed.
 */
package com.nd.sdp.uc.nduc.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ResourceUtil {

    public ResourceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getString(int resId) {
        return AppFactory.instance().getIApfApplication().getApplicationContext().getString(resId);
    }
}
