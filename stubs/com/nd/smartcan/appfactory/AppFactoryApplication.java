// Stand-in for the app-factory host's Application: starts the host and the image loader the
// modules share.
package com.nd.smartcan.appfactory;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppFactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AppFactory.instance().init(this);
    }
}
