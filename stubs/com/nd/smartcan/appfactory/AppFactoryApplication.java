// Stand-in for the app-factory host's Application: starts the host.
package com.nd.smartcan.appfactory;

import android.app.Application;

public class AppFactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory.instance().init(this);
    }
}
