// Stand-in for the maker's platform proxy layer: the app's context and language.
package com.nd.sdp.android.proxylayer.environment;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

public final class EnvironmentProxy {
    private EnvironmentProxy() {
    }

    public static Context getContext() {
        return AppFactory.instance().getIApfApplication().getApplicationContext();
    }

    /** The current language as the app factory names it ("zh-CN", "en"). */
    public static String getLocaleLanguage() {
        Locale locale = getContext().getResources().getConfiguration().locale;
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
