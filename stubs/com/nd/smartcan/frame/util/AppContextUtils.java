// Stand-in for the app-factory frame's context helper: the application context.
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class AppContextUtils {
    public static Context getContext() {
        return AppFactory.instance().getIApfApplication().getApplicationContext();
    }
}
